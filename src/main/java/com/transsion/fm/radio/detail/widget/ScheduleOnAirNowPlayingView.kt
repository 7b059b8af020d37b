/*
 * Row view for a live radio entry, with a play/pause icon, a title and an animated status GIF.
 * bind renders the entry's playStatus and installs click listeners on the icon and on the whole
 * row. gotoPlay turns the same entry into a Subject with a single Radio resource, records a click,
 * and opens the player with it as JSON. The player service comes from the provider factory lazily,
 * on first use. The constructor arguments from, sourceType and sceneParams are passed through to
 * tracking and to the player.
 */
package com.transsion.fm.radio.detail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.transsion.base.common.data.bean.CurrentProgram
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.common.data.bean.Resource
import com.transsion.base.common.data.bean.Subject
import com.transsion.baseui.resource.R as ResourceR
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.model.RadioScheduleEmptyItem

import app.factory.ProviderFactory
import app.account2.AccountEncoder
import app.support.AppLogUtils
import radio.schedule.ScheduleNowPlayingClickListener

/**
 * One Air Live Radio Playing UI
 */
class ScheduleOnAirNowPlayingView @JvmOverloads constructor(
    private val from: String,
    val sourceType: Int,
    private val sceneParams: SceneParams,
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    companion object {
        const val INITIAL_VALUE = 0
    }
    val playPauseView: ImageView
    val titleView: TextView
    /**
     * Resolved on the first gotoPlay; a failed cast there is thrown inside gotoPlay's try and
     * logged, and a null result means no player opens.
     */
    private val playerService: PlayerMarker? by lazy {
        ProviderFactory(
            13
        ).invoke() as PlayerMarker?
    }
    val statusGifView: ImageView

    init {
        orientation = VERTICAL
        // The layout must be inflated before the findViewById calls below, or the non-null view
        // fields would fail to initialize.
        LayoutInflater.from(context).inflate(
            R.layout.item_schedule_onair_now_playing,
            this,
            true
        )

        playPauseView = findViewById(R.id.iv_play_pause)
        titleView = findViewById(R.id.tv_title)
        statusGifView = findViewById(R.id.iv_status_gif)

    }

    fun gotoPlay(item: RadioScheduleEmptyItem, position: String) {
        try {
            // soundId takes priority over id; e.g. soundId "s1" with id "r9" makes the subject and
            // program id "s1", while the Radio itself keeps "r9".
            val id = item.soundId ?: item.id
            val subject = Subject().apply {
                subjectId = id
                subjectType = 2
                title = item.radioTitle
                description = item.description
                cover = item.radioCover
                ops = item.ops
                val radio = Radio(
                    item.id,
                    2,
                    item.url,
                    "",
                    CurrentProgram().apply {
                        radioId = id
                        programId = ""
                        title = item.title
                        description = item.description
                        cover = item.cover
                        replay = emptyList()
                        genres = emptyList()
                        tags = emptyList()
                    }
                )
                resources = Resource(
                    null,
                    arrayListOf(radio)
                )
            }
            // item.id fills both id slots, and a null id becomes an empty string.
            AccountEncoder.trackClickRadioDetail(
                sourceType,
                item.id ?: "",
                item.id ?: "",
                position,
                item.ops,
                ""
            )
            AppLogUtils.logDebugIfEnabled("Schedule", "play radio:${GsonUtils.toJson(subject)}", false)

            // The subject goes out as the same JSON that was logged, and the bundle repeats the
            // chosen id under subjectId.
            playerService?.openPlayerWithBundle(
                GsonUtils.toJson(subject),
                Bundle().apply {
                    putString("playerDataSourceType", "type_list_filterRadio_recommend")
                    putString("from", from)
                    putString("subjectId", id)
                },
                sceneParams
            )
        } catch (e: Throwable) {
            // Any failure, from building the subject to opening the player, is only logged, so a
            // click never crashes the row.
            AppLogUtils.logError("Schedule", "<gotoPlay> fail:$e", false)
        }
    }

    /**
     * Redraws the row from playStatus and rebinds both listeners to this schedule, so a recycled
     * view shows the latest item on each call.
     */
    @SuppressLint("SetTextI18n")
    fun bind(schedule: RadioScheduleEmptyItem) {
        AppLogUtils.logDebugIfEnabled("RadioDetailActivity", "<ScheduleOnAirEmptyView> bind", false)
        // The status GIF is reloaded on every bind, whatever the play status.
        Glide.with(statusGifView).asGif().load(ResourceR.drawable.ic_media_playing).dontTransform()
            .into(statusGifView)
        // playStatus: 1 playing, 0 paused, otherwise loading
        when (schedule.playStatus) {
            1 -> {
                // This stops a spinner that an earlier loading bind may have started; otherwise
                // the static icon would keep rotating.
                playPauseView.clearAnimation()
                playPauseView.setImageResource(R.drawable.ic_schedule_pause)
                titleView.text = resources.getString(R.string.radio_onair_play)
            }

            0 -> {
                playPauseView.clearAnimation()
                playPauseView.setImageResource(R.drawable.ic_schedule_play)
                titleView.text = resources.getString(R.string.radio_onair_pause)
            }

            else -> {
                playPauseView.setImageResource(R.drawable.ic_schedule_loading)
                // Rotates about the icon's centre, one full turn every 800 ms, repeating without
                // end (-1), until a later bind clears it.
                val rotate = RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotate.duration = 800
                rotate.repeatCount = -1
                rotate.interpolator = LinearInterpolator()
                playPauseView.startAnimation(rotate)
                // The loading state shows the same title as the playing state.
                titleView.text = resources.getString(R.string.radio_onair_play)
            }
        }
        // The icon and the row get separate listeners for the same schedule; they differ only in
        // the last argument, 0 for the icon and 1 for the row.
        playPauseView.setOnClickListener(
            ScheduleNowPlayingClickListener(
                this,
                schedule,
                0
            )
        )
        // On a ViewGroup the selected state is passed down to the child views, so state-dependent
        // styling in the inflated layout follows it.
        isSelected = true
        setOnClickListener(
            ScheduleNowPlayingClickListener(
                this,
                schedule,
                1
            )
        )
    }
}
