/*
 * Binds one swipe page of the audio player's scene A layout inside a multi-provider recycler
 * adapter. A full bind through the two-argument convert loads the cover and the blurred
 * background, fills the title and album text, works out the play button state, and attaches fresh
 * click and seek listeners. The payload overload applies only the later partial updates: play
 * state, progress and the sleep timer. Both paths change the play/pause button through
 * updatePlayButton. Each image view keeps its last URL in its tag, so a rebind with the same URL
 * skips reloading.
 */
package app.player.support

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.image.ImageConfig
import app.imageloader.BlurImageLoader
import media.ImageHelper
import app.support.AppLogUtils
import app.timer.FavoritePayload
import app.timer.PlayStatePayload
import app.timer.PlayerCallback
import app.timer.ProgressPayload
import app.timer.SleepTimer
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.deps.utils.formatDuration
import com.transsion.base.player.view.ProgressRingButton
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SceneType
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import com.transsion.fm.player.R

/**
 * Page provider for the audio player scene A.
 */
class AudioSceneProvider(
    val callback: PlayerCallback
) : BaseItemProvider<SwipePageModel>() {
    /** The player screen behind [callback], as the page's click listener reads it. */
    @JvmField
    val owner: Any = callback

    /**
     * The adapter sends items whose view type equals this value to this provider, and it inflates
     * layoutId for them.
     */
    override val itemViewType: Int
        get() = SceneType.AUDIO_A.value

    override val layoutId: Int
        get() = R.layout.page_audio_player_scene_a

    /**
     * These are the icons updatePlayButton uses; the loading state also shows the play icon.
     */
    val playIconRes: Int = com.transsion.base.player.R.drawable.player_ic_play
    val pauseIconRes: Int = com.transsion.base.player.R.drawable.player_ic_pause

    override fun convert(
        holder: BaseViewHolder,
        item: SwipePageModel,
    ) {
        val currentPos = holder.position
        AppLogUtils.logError(TAG, "pos:$currentPos, convert", false)

        // The subject may be null, and every lookup below uses safe calls, so a page with no
        // subject binds with a null title and empty URLs.
        val subject = item.currentSubject()
        // Cover
        val ivCover = holder.getView<ImageView>(R.id.player_iv_cover)
        val coverUrl = subject?.cover?.url
        // The tag holds the last bound URL, so a recycled or rebound holder with the same cover
        // skips the reload. A null URL on a view whose tag is still null also matches, so nothing
        // is loaded.
        if (ivCover.tag != coverUrl) {
            ivCover.tag = coverUrl
            val largeSize: Int = ImageConfig.halfScreenWidth
            val loader = ImageHelper.createBlurHashHelper(ivCover.context)
            loader.url = coverUrl
            loader.placeholderRes = com.transsion.baseui.resource.R.drawable.ic_radio_default_cover
            loader.load(ivCover)
        }
        // Background blur - use album cover as fallback
        val ivBg = holder.getView<ImageView>(R.id.player_bg)
        val coverBgUrl = subject?.cover?.thumbnail ?: subject?.cover?.url ?: ""
        val albumBgUrl =
            subject
                ?.belongToAlbum
                ?.cover
                ?.thumbnail
                ?: subject?.belongToAlbum?.cover?.url ?: ""
        // The background source is picked in this order: subject thumbnail, subject cover URL,
        // album thumbnail, album cover URL. For example, a subject with no cover but with an album
        // thumbnail uses the album thumbnail.
        val bgUrl = coverBgUrl.ifEmpty { albumBgUrl }
        if (ivBg.tag != bgUrl) {
            ivBg.tag = bgUrl
            // An empty URL still updates the tag but loads nothing, so the background keeps the
            // drawable the view already holds.
            if (bgUrl.isNotEmpty()) {
                BlurImageLoader.loadImage(ivBg, bgUrl, false, 200)
            }
        }
        // Title
        val tvTitle = holder.getView<TextView>(R.id.player_tv_title)
        tvTitle.text = subject?.title
        // Marking the title selected is what a TextView set to marquee ellipsizing needs before it
        // scrolls.
        tvTitle.isSelected = true
        // Description
        val descContainer = holder.getView<View>(R.id.player_container_description)
        val albumTitle = subject?.belongToAlbum?.title
        if (albumTitle.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the description's space, so the views around it do
            // not shift when the album title is missing.
            descContainer.visibility = View.INVISIBLE
        } else {
            descContainer.visibility = View.VISIBLE
            holder.getView<TextView>(R.id.player_tv_description).text =
                subject?.belongToAlbum?.title
        }
        // Action Buttons
        val playState =
            when {
                // The order of these checks matters. A playing subject, or a page whose preload is
                // ready, shows PLAY even when it is also selected. A selected subject that is not
                // playing shows LOADING, and anything else shows PAUSE.
                item.currentSubject()?.isPlaying == true || item.isPreloadReady -> BasePlayerViewModel.PlayState.PLAY
                item.currentSubject()?.isSelected == true -> BasePlayerViewModel.PlayState.LOADING
                else -> BasePlayerViewModel.PlayState.PAUSE
            }
        updatePlayButton(holder, playState)
        // Click listeners
        holder.getView<View>(R.id.player_btn_drop).setOnClickListener(PlayerClickListener2(this, 0))
        holder.getView<View>(R.id.player_btn_more).setOnClickListener(PlayerClickListener2(this, 7))
        holder.getView<View>(R.id.btn_play_pause).setOnClickListener(PlayerClickListener2(this, 8))
        holder.getView<View>(R.id.btn_skip_forward).setOnClickListener(PlayerClickListener2(this, 9))
        holder.getView<View>(R.id.btn_skip_backward).setOnClickListener(PlayerClickListener2(this, 10))
        holder.getView<View>(R.id.player_btn_favorite).setOnClickListener(PlayerClickListener2(this, 11))
        holder.getView<View>(R.id.player_btn_download).setOnClickListener(PlayerClickListener2(this, 12))
        holder.getView<View>(R.id.player_btn_detail).setOnClickListener(PlayerClickListener2(this, 1))
        holder.getView<View>(R.id.player_btn_timer).setOnClickListener(PlayerClickListener2(this, 2))
        holder.getView<View>(R.id.player_btn_album).setOnClickListener(PlayerClickListener2(this, 3))
        holder.getView<View>(R.id.player_container_description).setOnClickListener(PlayerClickListener2(this, 4))
        holder.getView<View>(R.id.btn_rewind).setOnClickListener(PlayerClickListener2(this, 5))
        holder.getView<View>(R.id.btn_forward).setOnClickListener(PlayerClickListener2(this, 6))
        val seekBar = holder.getView<SeekBar>(R.id.seekbar_progress)
        // The seek listener captures this item, so it is rebuilt on each bind and always refers to
        // the page now shown.
        seekBar.setOnSeekBarChangeListener(PlayerSeekBarListener(item, this, 1))
    }

    /**
     * For a partial rebind, payloads are applied in list order, so a later payload of the same
     * kind overwrites an earlier one. Payload types not matched below are ignored.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: SwipePageModel,
        payloads: List<Any>,
    ) {
        val currentPos = holder.position
        AppLogUtils.logError(TAG, "pos:$currentPos, convert payloads:$payloads", false)
        for (payload in payloads) {
            when (payload) {
                is PlayStatePayload -> updatePlayButton(holder, payload.state)
                is ProgressPayload -> {
                    val seekBar = holder.getView<SeekBar>(R.id.seekbar_progress)
                    val currentTime = holder.getView<TextView>(R.id.tv_current_time)
                    val totalTime = holder.getView<TextView>(R.id.tv_total_time)
                    val playBtn = holder.getView<ProgressRingButton>(R.id.btn_play_pause)
                    currentTime.visibility = View.VISIBLE
                    totalTime.visibility = View.VISIBLE
                    val current = item.currentSubject()?.progress ?: 0L
                    currentTime.text = (current / 1000).formatDuration()
                    val total = (item.currentSubject()?.duration ?: 0L) * 1000
                    totalTime.text = (total / 1000).formatDuration()
                    // Progress is divided by 1000 for display, while duration is multiplied by
                    // 1000 first, so both are compared on one scale. For example, progress 30000
                    // and duration 120 give a total of 120000, a seek bar value of 25 and a ring
                    // value of 0.25. A zero total leaves both untouched and avoids dividing by
                    // zero.
                    if (total > 0) {
                        seekBar.progress =
                            (100 * current / total).toInt()
                        playBtn.setProgress(current.toFloat() / total)
                    }
                }

                is FavoritePayload -> {
                    holder.getView<ImageView>(R.id.player_btn_favorite)
                }

                is SleepTimer -> {
                    val secondsLeft = payload.seconds
                    val tvTimer = holder.getView<TextView>(R.id.player_tv_timer)
                    val markTimer = holder.getView<View>(R.id.player_mark_timer)
                    // A positive count shows the timer text and its mark. Zero or a negative count
                    // hides both with GONE, which also frees their space.
                    if (secondsLeft > 0) {
                        tvTimer.visibility = View.VISIBLE
                        markTimer.visibility = View.VISIBLE
                        tvTimer.text = secondsLeft.formatDuration()
                    } else {
                        tvTimer.visibility = View.GONE
                        markTimer.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Sets the play/pause button's icon, enabled state, opacity and ring animation from a play
     * state. Both the full bind and the play-state payload call it.
     */
    fun updatePlayButton(
        holder: BaseViewHolder,
        state: BasePlayerViewModel.PlayState,
    ) {
        val button = holder.getView<ProgressRingButton>(R.id.btn_play_pause)
        when (state) {
            BasePlayerViewModel.PlayState.PLAY -> {
                button.setImageResource(playIconRes)
                button.isEnabled = true
                button.alpha = 1.0f
                button.stopAnimation()
            }

            BasePlayerViewModel.PlayState.PAUSE -> {
                button.setImageResource(pauseIconRes)
                button.isEnabled = true
                button.alpha = 1.0f
                button.stopAnimation()
            }

            // Loading disables the button so taps are not delivered, dims it to half opacity, and
            // sets a fixed ring progress of 0.25 while the animation runs. PLAY and PAUSE stop
            // that animation and restore full opacity.
            BasePlayerViewModel.PlayState.LOADING -> {
                button.setImageResource(playIconRes)
                button.isEnabled = false
                button.alpha = 0.5f
                button.setProgress(0.25f)
                button.startAnimation()
            }
        }
    }

    private companion object {
        /**
         * This is the log tag for both convert traces.
         */
        const val TAG = "audio_dev"
    }
}
