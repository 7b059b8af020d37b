/*
 * Shows a list of radio schedule rows, live programs and replays, each with a time range, a
 * description and a status area that depends on the current clock and on the item's playStatus.
 * convert fills the time and description text and then calls bindStatus. onBindViewHolder sends a
 * "STATUS" payload straight to bindStatus, so only the status views are redrawn. Clicks go to
 * listener objects built with this adapter, the item, the holder and a 0 (play/pause icon) or 1
 * (whole row) flag. handlePlayClick either pauses the global player or calls gotoPlay, which
 * builds a Subject and passes it as JSON to the lazily resolved player.
 */
package com.transsion.fm.radio.detail.adapter

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import quickadapter.QuickListAdapter as ItemAdapter
import collection.CollectionUtils2
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.CurrentProgram
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.common.data.bean.Resource
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.player.viewcard.radio.RadioServiceSupplier
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.model.IScheduleItem
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import com.transsion.fm.radio.detail.model.ReplayScheduleItem
import app.registry.Registry
import report.PlayReporter
import app.support.AppLogUtils
import timeutil.RxPlugins
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Both item types share one row layout. bindStatus writes isLive back into RadioScheduleItem
 * instances, so that flag reflects the clock at the last bind, not a live value.
 */
class ScheduleAdapter(list: ArrayList<IScheduleItem>) :
    ItemAdapter<IScheduleItem>(R.layout.item_schedule_adapter, list) {

    /**
     * Resolved on the first read of value, inside gotoPlay. A null result turns both
     * openPlayerWithBundle calls into no-ops, so no player opens.
     */
    val playerLazy: Lazy<PlayerMarker?> = lazy { RadioServiceSupplier(5).invoke() as PlayerMarker? }
    /**
     * One formatter is shared by every convert call and gives 24-hour hours and minutes in the
     * device locale, for example 09:05.
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Spins the view one full turn about its own center every 800 ms with no easing. It repeats
     * until clearAnimation is called, which the play and pause branches of bindStatus do.
     */
    fun startLoadingAnimation(view: ImageView) {
        val rotate = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 800
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        view.startAnimation(rotate)
    }

    /**
     * Sets the status views from the item's type, its time window and its playStatus, then
     * attaches the click listeners. It runs on a full bind and again on its own for "STATUS"
     * payloads, so every view it touches must be set in every branch.
     */
    fun bindStatus(
        holder: BaseViewHolder,
        item: IScheduleItem,
    ) {
        when (item) {
            is RadioScheduleItem -> {
                val cl: ConstraintLayout? = holder.getViewOrNull(R.id.cl_content)
                val ivBg = holder.getView<ImageView>(R.id.iv_status_bg)
                val ivGif: ImageView? = holder.getViewOrNull(R.id.iv_status_gif)
                val ivPlayPause: ImageView? = holder.getViewOrNull(R.id.iv_play_pause)
                val tvStatus: TextView? = holder.getViewOrNull(R.id.tv_status)
                val tvTitle: TextView? = holder.getViewOrNull(R.id.tv_title)

                // The title uses the brand color only while playStatus is 1; every other state,
                // loading included, uses text_01.
                tvTitle?.let {
                    it.text = item.title
                    val colorId =
                        if (item.playStatus == 1) com.transsion.baseui.resource.R.color.brand else com.transsion.baseui.resource.R.color.text_01
                    it.setTextColor(it.context.getColor(colorId))
                }

                // The clock is read once so that the start check and the end check compare against
                // the same instant.
                val now = System.currentTimeMillis()
                // Start and end times are given in seconds
                val startMillis = try {
                    item.startTime?.toLong()?.times(1000) ?: now
                } catch (e: Throwable) {
                    System.currentTimeMillis()
                }
                val endMillis = try {
                    item.endTime?.toLong()?.times(1000) ?: now
                } catch (e: Throwable) {
                    System.currentTimeMillis()
                }

                // The time-based status is only set when the row has the GIF view; without it,
                // tag, selection and isLive keep whatever the recycled holder had. The tag stores
                // the state as 2 upcoming, 1 live, 0 ended.
                ivGif?.let {
                    when {
                        now < startMillis -> {
                            holder.itemView.tag = 2 // 未开始
                            cl?.isSelected = false
                            ivPlayPause?.visibility = View.GONE
                            item.isLive = false
                            ivGif.visibility = View.GONE
                            ivBg.visibility = View.GONE
                            tvStatus?.visibility = View.VISIBLE
                            tvStatus?.text = ivGif.resources.getString(R.string.radio_schedule_upcoming)
                        }

                        // The range includes both ends, so a program whose end equals now still
                        // counts as live. With start 3,600,000 and end 7,200,000, now = 5,000,000
                        // lands here.
                        now in startMillis..endMillis -> {
                            holder.itemView.tag = 1 // 播放中
                            cl?.isSelected = true
                            ivPlayPause?.visibility = View.VISIBLE
                            item.isLive = true
                            // The playing GIF is loaded again on each live bind, including
                            // status-only refreshes.
                            Glide.with(ivGif)
                                .asGif()
                                .load(com.transsion.baseui.resource.R.drawable.ic_media_playing)
                                .dontTransform()
                                .into(ivGif)
                            ivGif.visibility = View.VISIBLE
                            ivBg.visibility = View.VISIBLE
                            tvStatus?.visibility = View.GONE
                        }

                        else -> {
                            holder.itemView.tag = 0 // 已结束
                            cl?.isSelected = false
                            ivPlayPause?.visibility = View.GONE
                            item.isLive = false
                            ivGif.visibility = View.GONE
                            ivBg.visibility = View.GONE
                            tvStatus?.visibility = View.VISIBLE
                            tvStatus?.text = ivGif.resources.getString(R.string.radio_schedule_ended)
                        }
                    }
                }
                // playStatus 1 shows pause, 0 shows play, and any other value shows the spinning
                // loading icon. clearAnimation is needed because a recycled holder may still carry
                // a spinner from an earlier item.
                ivPlayPause?.let {
                    when {
                        item.playStatus == 1 -> {
                            it.clearAnimation()
                            it.setImageResource(R.drawable.ic_schedule_pause)
                        }

                        item.playStatus == 0 -> {
                            it.clearAnimation()
                            it.setImageResource(R.drawable.ic_schedule_play)
                        }

                        else -> {
                            it.setImageResource(R.drawable.ic_schedule_loading)
                            startLoadingAnimation(it)
                        }
                    }

                    // The listener is rebuilt on every bind, so it always holds the current item
                    // and holder. Flag 0 marks a tap on the icon, and 1 marks a tap on the row
                    // below.
                    it.setOnClickListener(
                        ScheduleItemClickListener(
                            this,
                            item,
                            holder,
                            0
                        )
                    )
                }
                cl?.setOnClickListener(ScheduleItemClickListener(this, item, holder, 1))
            }

            is ReplayScheduleItem -> {
                val cl: ConstraintLayout? = holder.getViewOrNull(R.id.cl_content)
                val ivBg = holder.getView<ImageView>(R.id.iv_status_bg)
                val ivGif: ImageView? = holder.getViewOrNull(R.id.iv_status_gif)
                val ivPlayPause: ImageView? = holder.getViewOrNull(R.id.iv_play_pause)
                val tvStatus: TextView? = holder.getViewOrNull(R.id.tv_status)
                val tvTitle: TextView? = holder.getViewOrNull(R.id.tv_title)

                tvTitle?.let {
                    it.text = item.title
                    val colorId =
                        if (item.playStatus == 1) com.transsion.baseui.resource.R.color.brand else com.transsion.baseui.resource.R.color.text_01
                    it.setTextColor(it.context.getColor(colorId))
                }

                // A replay is always shown as ended with its play icon visible, whatever the clock
                // says, and isLive is not touched here.
                holder.itemView.tag = 0 // 已结束
                cl?.isSelected = false
                ivPlayPause?.visibility = View.VISIBLE
                tvStatus?.visibility = View.VISIBLE
                // The text comes from the adapter's context rather than a view's resources as in
                // the radio branch; the string resource is the same.
                tvStatus?.text = context.resources.getString(R.string.radio_schedule_ended)
                ivGif?.visibility = View.GONE
                ivBg.visibility = View.GONE

                ivPlayPause?.let {
                    when {
                        item.playStatus == 1 -> {
                            it.clearAnimation()
                            it.setImageResource(R.drawable.ic_schedule_pause)
                        }

                        item.playStatus == 0 -> {
                            it.clearAnimation()
                            it.setImageResource(R.drawable.ic_schedule_play)
                        }

                        else -> {
                            it.setImageResource(R.drawable.ic_schedule_loading)
                            startLoadingAnimation(it)
                        }
                    }
                    // Replays get their own listener type and the same 0 and 1 flags as radio
                    // rows.
                    it.setOnClickListener(
                        ReplayItemClickListener(
                            this,
                            item,
                            holder,
                            0
                        )
                    )
                }
                cl?.setOnClickListener(ReplayItemClickListener(this, item, holder, 1))

            }

        }
    }

    /**
     * Opens the player for a replay right away. A radio program opens only while the clock is
     * inside its window. Any exception, from JSON conversion, time parsing or the player, is
     * caught and only logged, so a failed tap does nothing visible.
     */
    fun gotoPlay(item: IScheduleItem, action: String, position: Int) {
        try {
            val rawId = when (item) {
                is RadioScheduleItem -> item.soundId
                is ReplayScheduleItem -> item.soundId
                else -> null
            }
            // A null or blank soundId, such as "" or "  ", falls back to item.id, and that value
            // becomes the Subject's subjectId.
            val soundId = rawId?.takeIf { it.isNotBlank() } ?: item.id
            if (item is ReplayScheduleItem) {
                // Serializing the replay item and parsing it as a Subject copies every field whose
                // JSON name matches. The lines after it then set the fields that differ.
                val subject = GsonUtils.fromJson(
                    GsonUtils.toJson(item),
                    Subject::class.java
                )
                subject.subjectId = soundId
                subject.ops = item.ops
                subject.description = item.radioTitle
                subject.belongToAlbum = item.belongToAlbum
                AppLogUtils.logError("Schedule", "play replay:${GsonUtils.toJson(subject)}", false)
                // Type "1" marks a replay click. The raw item.id is reported, not soundId, and no
                // program id is sent.
                PlayReporter.reportClick( item.id ?: "", item.id ?: "",  "1", position, action, item.ops, "")
                // Only replays ask for the player to be reordered to the front; the live radio
                // bundle below carries only "from".
                val bundle = Bundle().apply {
                    putString("from", "radio_schedule")
                    putBoolean("needReorderToFront", true)
                }
                playerLazy.value?.openPlayerWithBundle(
                    GsonUtils.toJson(subject),
                    bundle,
                    SceneParams("scene_none", false, true, true, false, true)
                )
                return
            }
            if (item is RadioScheduleItem) {
                // This check parses the time strings through RxPlugins.toMillis, not through the
                // seconds-times-1000 math in bindStatus. A missing time is replaced by the current
                // clock as a string.
                val now = System.currentTimeMillis()
                val start = RxPlugins.toMillis(item.startTime ?: System.currentTimeMillis().toString())
                val end = RxPlugins.toMillis(item.endTime ?: System.currentTimeMillis().toString())
                if (now in start..end) {
                    // Builds a subjectType 2 Subject with one Radio entry wrapping a
                    // CurrentProgram. The program times are divided by 1000 to turn the parsed
                    // milliseconds back into seconds.
                    val subject = Subject().apply {
                        subjectId = soundId
                        subjectType = 2
                        ops = item.ops
                        title = item.radioTitle
                        description = item.description
                        cover = item.radioCover
                        resources = Resource(
                            null,
                            CollectionUtils2.newArrayList(
                                Radio(
                                    item.id,
                                    2,
                                    item.url,
                                    "",
                                    CurrentProgram(
                                        radioId = soundId,
                                        programId = item.programId,
                                        title = item.title,
                                        description = item.description,
                                        cover = item.cover,
                                        startTime = RxPlugins.toMillis(
                                            item.startTime ?: System.currentTimeMillis().toString()
                                        ) / 1000,
                                        endTime = RxPlugins.toMillis(
                                            item.endTime ?: System.currentTimeMillis().toString()
                                        ) / 1000,
                                        replay = emptyList(),
                                        genres = item.genre,
                                        tags = item.tags
                                    )
                                )
                            )
                        )
                    }
                    // Type "2" marks a radio click, and the program id goes in the last slot,
                    // empty when null.
                    PlayReporter.reportClick( item.id ?: "", item.id ?: "",  "2", position, action, item.ops, item.programId ?: "")
                    AppLogUtils.logError("Schedule", "play radio:${GsonUtils.toJson(subject)}", false)
                    val bundle = Bundle().apply {
                        putString("from", "radio_schedule")
                    }
                    playerLazy.value?.openPlayerWithBundle(
                        GsonUtils.toJson(subject),
                        bundle,
                        SceneParams("scene_none", false, true, true, false, true)
                    )
                } else {
                    // A program that has not started shows a toast and is still reported. One that
                    // has ended is only logged and reported nowhere.
                    if (now < start) {
                        Registry.store.showToast(R.string.radio_program_upcoming)
                        PlayReporter.reportClick( item.id ?: "", item.id ?: "",  "2", position, action, item.ops, item.programId ?: "")
                    } else {
                        AppLogUtils.logError("Schedule", "失效了。。。", false)
                    }
                }
            }
        } catch (t: Throwable) {
            AppLogUtils.logDebugIfEnabled("Schedule", "<gotoPlay> fail:$t", false)
        }
    }

    /**
     * Pauses only when the global player is playing and its current subjectId equals item.id.
     * Every other case opens the item through gotoPlay.
     */
    fun handlePlayClick(item: IScheduleItem, action: String, position: Int) {
        if (GlobalAudioPlayer.isPlaying()) {
            val isPlayingThis = GlobalAudioPlayer.currentItem?.subjectId == item.id
            if (isPlayingThis) {
                // Replays have no program id, so their pause report sends an empty one.
                val programId = if (item is RadioScheduleItem) item.programId else ""
                // The caller's action is reported only here, as the third argument; both play
                // paths pass the fixed string "play" to gotoPlay instead.
                PlayReporter.reportClick(item.id ?: "", item.id ?: "",  action, position, "pause", item.ops, programId ?: "")
                GlobalAudioPlayer.pausePlayback()
            } else {
                // Another subject is playing, so this item is opened instead of pausing that one.
                gotoPlay(item, "play", position)
            }
        } else {
            gotoPlay(item, "play", position)
        }
    }

    /**
     * Fills the time range, for example "08:00 ~ 09:30", and the description, then finishes with
     * bindStatus. A null time is passed to RxPlugins.toMillis as an empty string.
     */
    override fun convert(holder: BaseViewHolder, item: IScheduleItem) {
        val tf = timeFormat
        when (item) {
            is RadioScheduleItem -> {
                val timeTv: TextView? = holder.getViewOrNull(R.id.tv_time)
                val desTv: TextView? = holder.getViewOrNull(R.id.tv_des)
                timeTv?.let { tv ->
                    val start = RxPlugins.formatTime(
                        tf,
                        RxPlugins.toMillis(
                            item.startTime ?: ""
                        )
                    )
                    val end = RxPlugins.formatTime(
                        tf,
                        RxPlugins.toMillis(
                            item.endTime ?: ""
                        )
                    )
                    tv.text = "$start ~ $end"
                }
                desTv?.let { tv ->
                    tv.text = item.description
                    // The description is hidden when it is null or empty.
                    tv.visibility =
                        if (item.description?.isNotEmpty() == true) View.VISIBLE else View.GONE
                }
            }

            is ReplayScheduleItem -> {
                val timeTv: TextView? = holder.getViewOrNull(R.id.tv_time)
                val desTv: TextView? = holder.getViewOrNull(R.id.tv_des)
                timeTv?.let { tv ->
                    val start = RxPlugins.formatTime(
                        tf,
                        RxPlugins.toMillis(
                            item.startTime ?: ""
                        )
                    )
                    val end = RxPlugins.formatTime(
                        tf,
                        RxPlugins.toMillis(
                            item.endTime ?: ""
                        )
                    )
                    tv.text = "$start ~ $end"
                }
                desTv?.let { tv ->
                    tv.text = item.description
                    tv.visibility =
                        if (item.description?.isNotEmpty() == true) View.VISIBLE else View.GONE
                }
            }
        }
        // Status is bound last, after the text fields, and always runs on a full bind.
        bindStatus(
            holder,
            item
        )
    }

    /**
     * Only the first payload is checked. With no payloads, or any other first payload, super does
     * a full bind, which runs convert.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A "STATUS" payload only refreshes the play status views
        if (payloads.isNotEmpty() && (payloads[0] == "STATUS")) {
            // The time and description text stay as they were; only the status views and click
            // listeners are refreshed from the current data.
            bindStatus(holder, data[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
