/*
 * Binds radio-detail column rows and reports browse exposure only for rows that are actually on
 * screen. Each row shows a cover, a subtitle built from genres and tags, up to two sounds with
 * play indicators, and a play/pause button. Exposure starts from a window attach or from
 * reportVisibleItems, passes through isViewVisible, and ends in reportExposure, which checks the
 * enabled flag, a global quiet time, per-position cooldowns and a once-per-id set. setPlayingState
 * records the current sound, item and play flag, redraws the old and new rows and gives both a 300
 * ms cooldown. convert reads those same fields to pick icons and button text.
 */
package app.radio.related

import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListScrollListener
import quickadapter.QuickListAdapter as ItemAdapter
import callback.ImageViewCallback
import com.blankj.utilcode.util.CommonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.image.blurhash.BlurHashDecoder
import com.transsion.fm.download.episode.EpisodeClickListener
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.model.ContentItem
import app.utils.AppUtils
import app.utils.AppUtils2
import compat.ColorResolver
import media.ImageHelper
import app.radio.report.RadioDetailReport

class ColumnsAdapter :
    ItemAdapter<ContentItem>(
        R.layout.item_radio_detail_columns_list,
        null
    ) {

    /**
     * playingSoundId drives the per-sound icons in convert, and playingItemId drives the
     * play/pause button; a row is only drawn as playing while playing is true.
     */
    var playingSoundId: String? = null
    var playingItemId: String? = null
    var playing = false
    /**
     * Every exposure path returns early until this is set to true.
     */
    var exposureEnabled = false
    var recyclerView: RecyclerView? = null
    /**
     * Wall-clock time in milliseconds before which reportExposure skips every row;
     * ColumnsPlayClickListener sets it to now + 300.
     */
    @JvmField
    var suppressExposureUntil: Long = 0L
    /**
     * Maps an adapter position to the time until which that row is not reported; entries are
     * removed once they expire or when the row leaves the window.
     */
    val exposureTimes = mutableMapOf<Int, Long>()
    /**
     * Ids already reported; a report goes out only the first time add returns true for a non-blank
     * id.
     */
    val reportedIds = LinkedHashSet<String>()
    /**
     * Scratch rect reused by isViewVisible, so that method must stay on one thread.
     */
    val visibleRect = Rect()
    val scrollListener = ListScrollListener(this, 15)

    // Hands every column with its sounds to the player as play lists
    fun buildPlayList() {
        // Built in data order with one scene per column, holding its sounds in the column's order;
        // a column with null sounds still gets a scene with no subjects.
        val playList = mutableListOf<SceneCacheData>()
        data.forEach { item ->
            val scene = SceneCacheData(item.id, mutableListOf(), true, "")
            playList.add(scene)

            item.sounds?.forEach { sound ->
                val playerSubject = PlayerSubject()
                playerSubject.subjectId = sound.soundId
                playerSubject.title = sound.title
                playerSubject.subjectType = sound.soundType
                scene.playerSubjects?.add(playerSubject)
            }
        }
        // Replaces the shared list wholesale on each call, so it matches data as it was at the
        // time of the call.
        AppUtils2.radioDetailColumnsList = ArrayList(playList)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A holder not bound to a position returns NO_POSITION, and that case is skipped.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (!isViewVisible(holder.itemView)) {
            return
        }
        reportExposure(position)
    }

    fun isViewVisible(view: View): Boolean {
        if (!view.isShown) {
            return false
        }
        // The global rect is tried first; a true result with zero width or height still counts as
        // hidden, and the local rect is checked as a fallback.
        if (view.getGlobalVisibleRect(visibleRect) && visibleRect.height() > 0 && visibleRect.width() > 0) {
            return true
        }
        if (view.getLocalVisibleRect(visibleRect) && visibleRect.height() > 0 && visibleRect.width() > 0) {
            return true
        }
        return false
    }

    fun reportExposure(position: Int) {
        if (!exposureEnabled) {
            return
        }
        // NO_POSITION is -1, and positions at or past data.size can come from stale children, so
        // both are dropped instead of indexing data.
        if (position == RecyclerView.NO_POSITION || position >= data.size) {
            return
        }
        if (System.currentTimeMillis() < suppressExposureUntil) {
            return
        }
        // Example: setPlayingState at t=1000 stores 1300 here. An attach at t=1200 is skipped; one
        // at t=1400 removes the entry and goes on to report.
        val until = exposureTimes[position]
        if (until != null) {
            if (until > System.currentTimeMillis()) {
                return
            }
            exposureTimes.remove(position)
        }
        val item = data[position]
        val id = item.id
        // Each non-blank id is reported only once
        if (!id.isNullOrBlank() && !reportedIds.add(id)) {
            return
        }
        RadioDetailReport.reportBrowse(
            item = item,
            pageTabName = "overview",
            sceneType = "COLUMNS",
            position = position,
            recommendBy = "1",
            subjectId = item.entranceSubjectId
        )
    }

    fun reportVisibleItems() {
        if (!exposureEnabled) {
            return
        }
        // Lets callers report rows that are already attached, which onViewAttachedToWindow would
        // not see again.
        val rv = recyclerView ?: return
        if (!rv.isShown) {
            return
        }
        val childCount = rv.childCount
        if (childCount == 0) {
            return
        }
        for (i in 0 until childCount) {
            val child = rv.getChildAt(i) ?: continue
            if (!isViewVisible(child)) {
                continue
            }
            // A child being removed can give NO_POSITION, which reportExposure drops.
            val position = rv.getChildAdapterPosition(child)
            reportExposure(position)
        }
    }

    fun setPlayingState(soundId: String?, itemId: String?, isPlaying: Boolean) {
        // An identical call changes nothing, so no rows are redrawn or put on cooldown.
        if (soundId == playingSoundId &&
            itemId == playingItemId &&
            isPlaying == playing
        ) {
            return
        }
        var index = -1
        var lastIndex = -1
        // Finds the row of the old state before the fields are overwritten. A row matches if it
        // holds the playing sound or is the playing item, and the last match in data order wins;
        // for example, old sound in row 1 and old item in row 3 gives lastIndex 3.
        data.forEachIndexed { i, item ->
            if (item.sounds?.any { it.soundId == playingSoundId } == true) {
                lastIndex = i
            }
            if (item.id == playingItemId) {
                lastIndex = i
            }
        }
        // Redrawn now so its icons and button go back to the not-playing look.
        if (lastIndex >= 0) {
            notifyItemChanged(lastIndex)
        }
        playingSoundId = soundId
        playingItemId = itemId
        playing = isPlaying
        // Same search with the new values; index stays -1 when no row matches.
        data.forEachIndexed { i, item ->
            if (item.sounds?.any { it.soundId == playingSoundId } == true) {
                index = i
            }
            if (item.id == playingItemId) {
                index = i
            }
        }
        // Rows redrawn for the state change are not reported for a short while
        val targets = intArrayOf(lastIndex, index)
        val until = System.currentTimeMillis() + 300
        targets.forEach { pos ->
            if (pos >= 0) {
                exposureTimes[pos] = until
            }
        }
        // The old row was already notified, so a row that stays the target is not redrawn twice.
        if (index >= 0 && index != lastIndex) {
            notifyItemChanged(index)
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: ContentItem
    ) {
        // Captured at bind time and passed into the click listeners; it can be out of date if rows
        // move without a rebind.
        val position = holder.bindingAdapterPosition
        val ivPlay01 = holder.getView<ImageView>(R.id.icon_play_01)
        val ivPlayGif01 = holder.getView<ImageView>(R.id.icon_play_gif_01)
        val ivPlay02 = holder.getView<ImageView>(R.id.icon_play_02)
        val ivPlayGif02 = holder.getView<ImageView>(R.id.icon_play_gif_02)

        holder.setText(R.id.columns_album_big_item_title, item.title)
        // Example: genres ["Pop"] and tags ["Live","Talk"] give "Pop · Live · Talk"; with neither
        // list the text is empty.
        val subtitleText = SpannableStringBuilder().apply {
            item.genres?.forEach { append(it).append(" · ") }
            item.tags?.forEach { append(it).append(" · ") }
        }.toString().removeSuffix(" · ")

        holder.setText(R.id.columns_album_big_item_subtitle, subtitleText)

        val bgImageView = holder.getView<ImageView>(R.id.columns_album_big_item_bg)
        // The background is decoded from coverThumbnail at 20x20 into the background view; a null
        // thumbnail is passed as an empty string.
        BlurHashDecoder.decode(
            item.coverThumbnail ?: "",
            20,
            20,
            ImageViewCallback(bgImageView, 4),
        )

        ImageHelper.createBlurHashHelper(context).apply {
            setUrl(item.coverUrl)
            width = CommonUtils.c(90f)
        }
            .load2(holder.getView<ImageView>(R.id.columns_album_big_item_cover))

        // Only the first two sounds are shown; getOrNull gives null for a shorter or null list.
        val leftSound = item.sounds?.getOrNull(0)
        val rightSound = item.sounds?.getOrNull(1)

        val leftView = holder.getView<View>(R.id.columns_album_big_item_sound_one)
        if (leftSound != null) {
            holder.setText(R.id.columns_album_big_item_one_title, leftSound.title)
            AppUtils.setVisible(leftView)
            leftView.setOnClickListener(SoundItemClickListener(
                this,
                item,
                leftSound,
                position,
                0
            ))
        } else {
            // Invisible rather than gone keeps the slot's space in the layout.
            AppUtils.setInvisible(leftView)
        }
        // Both branches set the icon and the GIF visibility, so a recycled holder never keeps
        // another row's state.
        if (playing && leftSound?.soundId == playingSoundId) {
            ivPlay01.setImageResource(R.drawable.ic_radio_play_bg)
            Glide.with(ivPlayGif01)
                .asGif()
                .load(R.drawable.radio_detail_ic_list_playing)
                .into(ivPlayGif01)
            ivPlayGif01.visibility = View.VISIBLE
        } else {
            ivPlay01.setImageResource(R.drawable.ic_radio_play)
            ivPlayGif01.visibility = View.GONE
        }

        val rightView = holder.getView<View>(R.id.columns_album_big_item_sound_two)
        if (rightSound != null) {
            holder.setText(R.id.columns_album_big_item_two_title, rightSound.title)
            AppUtils.setVisible(rightView)
            rightView.setOnClickListener(SoundItemClickListener(
                this,
                item,
                rightSound,
                position,
                1
            ))

        } else {
            AppUtils.setInvisible(rightView)
        }
        if (playing && rightSound?.soundId == playingSoundId) {
            ivPlay02.setImageResource(R.drawable.ic_radio_play_bg)
            Glide.with(ivPlayGif02)
                .asGif()
                .load(R.drawable.radio_detail_ic_list_playing)
                .into(ivPlayGif02)
            ivPlayGif02.visibility = View.VISIBLE
        } else {
            ivPlay02.setImageResource(R.drawable.ic_radio_play)
            ivPlayGif02.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(EpisodeClickListener(
            this,
            item,
            position,
            4
        ))
        val playButton = holder.getView<TextView>(R.id.columns_album_big_item_play)
        // The button plays from the first sound; for a column with no sounds, its listener can
        // still pause but does nothing on play.
        playButton.setOnClickListener(ColumnsPlayClickListener(
            adapter = this,
            item = item,
            playButton = playButton,
            position = position,
            sound = leftSound
        ))
        // Button state follows playingItemId rather than the sound, unlike the icons above.
        if (playing && item.id == playingItemId) {
            val drawableStart = ColorResolver.getDrawable(context, R.drawable.ic_only_pause)
            playButton.text = "Pause"
            playButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, null, null, null)
        } else {
            val drawableStart = ColorResolver.getDrawable(context, com.transsion.baseui.resource.R.drawable.ic_only_play)
            playButton.text = "Play"
            playButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, null, null, null)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Re-attaching the same RecyclerView would add the scroll listener twice, so the method
        // returns early.
        if (this.recyclerView === recyclerView) {
            return
        }
        // Moves the listener off any RecyclerView held before switching to the new one.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedRecyclerView = null
        // Only the RecyclerView this adapter holds is cleared; a detach from another one leaves it
        // in place.
        if (this.recyclerView === recyclerView) {
            recyclerView.removeOnScrollListener(scrollListener)
            this.recyclerView = null
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Dropping the cooldown lets the row be reported when it comes back, still limited by
        // reportedIds.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            exposureTimes.remove(position)
        }
    }
}
