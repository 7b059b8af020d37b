/*
 * Binds one audio page of the swiping player from the page model's current subject: the cover, the
 * blurred background, the texts, the buttons and the progress. A full bind runs bindContent, which
 * also gives every button a PlayerClickListener with an action code and gives the seek bar a
 * PlayerSeekBarListener. A bind with payloads refreshes only the widgets concerned, through the
 * same update helpers. Several views keep the last value they rendered in their tag, so rebinding
 * unchanged data skips image loads and play-state redraws.
 */
package app.player.support

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import extensions.setGone as hide
import app.image.loadBlur
import media.ImageHelper as ImageLoader
import app.support.AppLogUtils
import app.timer.ContentChangePayload
import app.timer.DownloadStatePayload
import app.timer.FavoritePayload
import app.timer.PlayStatePayload
import app.timer.PlayerCallback
import app.timer.ProgressPayload
import app.timer.SleepTimer
import com.blankj.utilcode.util.CommonUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.deps.utils.formatDuration
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.player.R as PlayerR
import com.transsion.base.player.view.ProgressRingButton
import com.transsion.baseui.resource.R as BaseUiR
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SceneType
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.vm.BasePlayerViewModel.PlayState
import com.transsion.fm.player.R

/**
 * controller is not used here directly; the click and seek listeners read it back through their
 * owner or provider reference.
 */
class AudioPlayerProvider(val controller: PlayerCallback) : BaseItemProvider<SwipePageModel>() {
    override val itemViewType: Int
        get() = SceneType.AUDIO.value

    override val layoutId: Int
        get() = R.layout.page_audio_player

    /**
     * Runs for a full bind, when the change came with no payloads; the whole page is redrawn
     * through bindContent.
     */
    override fun convert(
        holder: BaseViewHolder, item: SwipePageModel
    ) {
        val model = item
        AppLogUtils.logError("Provider", "【audio】pos:${holder.position}, convert", false)
        bindContent(holder, model)
    }

    /**
     * Each payload in the list is handled in order, and payload types not matched below are
     * ignored, so one update can carry several kinds of change.
     */
    override fun convert(
        holder: BaseViewHolder, item: SwipePageModel, payloads: List<Any>
    ) {
        val model = item
        AppLogUtils.logError("Provider", "【audio】pos:${holder.position}, convert payloads:${payloads}", false)
        for (payload in payloads) {
            when (payload) {
                is ContentChangePayload -> {
                    // A content change takes the full bind path, which also rewires the listeners
                    // and works out the play state again.
                    bindContent(holder, model)
                }

                is PlayStatePayload -> updatePlayState(holder, payload.state)
                is ProgressPayload -> updateProgress(holder, model)
                is DownloadStatePayload -> updateDownloadButton(holder, model)
                is FavoritePayload -> updateFavoriteButton(holder, model)
                is SleepTimer -> {
                    val seconds = payload.seconds
                    val timerText = holder.getView<TextView>(R.id.player_tv_timer)
                    val timerMark = holder.getView<View>(R.id.player_mark_timer)
                    // A positive remaining time shows the countdown, e.g. 90 is formatted as a
                    // duration; zero or a negative value hides both the text and its mark.
                    if (seconds > 0) {
                        timerText.isVisible = true
                        timerMark.isVisible = true
                        timerText.text = seconds.formatDuration()
                    } else {
                        timerText.isVisible = false
                        timerMark.isVisible = false
                    }
                }

            }
        }
    }

    /**
     * Reads everything from pageModel.currentSubject(); a null subject leaves the title null,
     * hides the description and gives PAUSE unless the page is preload-ready.
     */
    private fun bindContent(holder: BaseViewHolder, pageModel: SwipePageModel) {
        val subject = pageModel.currentSubject()
        val cover = holder.getView<ImageView>(R.id.player_iv_cover)
        val coverUrl = subject?.cover?.url

        // Load subject cover image
        if (cover.tag != coverUrl) {
            cover.tag = coverUrl
            ImageLoader.createBlurHashHelper(context.applicationContext).run {
                url = coverUrl
                boxWidth = CommonUtils.c(280f)
                thumbnailUrl = subject?.cover?.thumbnail ?: ""
                loadImage(cover)
            }
        }
        // Load background blur image
        val backgroundView = holder.getView<ImageView>(R.id.player_bg)
        // The background uses the first source that is present, in this order: subject thumbnail,
        // subject URL, album thumbnail, album URL. For example, a subject with no cover but with
        // an album thumbnail gets the album thumbnail blurred.
        val coverImage = subject?.cover?.thumbnail ?: subject?.cover?.url ?: ""
        val albumImage = subject?.belongToAlbum?.cover?.thumbnail ?:
            subject?.belongToAlbum?.cover?.url ?: ""
        val backgroundImage = coverImage.ifEmpty { albumImage }
        // When every source is empty, the tag becomes the empty string and no load starts, so the
        // view keeps whatever it last showed.
        if (backgroundView.tag != backgroundImage) {
            backgroundView.tag = backgroundImage
            if (backgroundImage.isNotEmpty()) {
                backgroundView.loadBlur(backgroundImage, false, 200)
            }
        }


        // Bind text
        val tvTitle = holder.getView<TextView>(R.id.player_tv_title)
        tvTitle.text = subject?.title

        // A TextView runs a marquee ellipsis only while it is selected, so selection is set on
        // every bind.
        tvTitle.isSelected=true

        val descriptionContainer = holder.getView<View>(R.id.player_container_description)
        // Invisible, unlike gone, keeps the description's space in the layout when there is no
        // album title.
        if (subject?.belongToAlbum?.title.isNullOrEmpty()) {
            descriptionContainer.isInvisible = true
        } else {
            descriptionContainer.isVisible = true
            val tvDescription = holder.getView<TextView>(R.id.player_tv_description)
            tvDescription.text = subject?.belongToAlbum?.title
        }

        // Play state
        val playState = when {
            pageModel.currentSubject()?.isPlaying == true || pageModel.isPreloadReady -> PlayState.PLAY
            pageModel.currentSubject()?.isSelected == true -> PlayState.LOADING
            else -> PlayState.PAUSE
        }

        updateFavoriteButton(holder, pageModel)
        updateDownloadButton(holder, pageModel)

        // Click Listener
        holder.getView<View>(R.id.player_btn_drop).setOnClickListener(
            PlayerClickListener(
                this,
                0
            )
        )
        holder.getView<View>(R.id.player_btn_more).setOnClickListener(
            PlayerClickListener(
                this,
                9
            )
        )
        holder.getView<View>(R.id.btn_play_pause).setOnClickListener(
            PlayerClickListener(
                this,
                10
            )
        )
        holder.getView<View>(R.id.btn_skip_forward).setOnClickListener(
            PlayerClickListener(
                this,
                11
            )
        )
        holder.getView<View>(R.id.btn_skip_backward).setOnClickListener(
            PlayerClickListener(
                this,
                12
            )
        )
        holder.getView<View>(R.id.player_btn_favorite).setOnClickListener(
            PlayerClickListener(
                this,
                13
            )
        )
        holder.getView<View>(R.id.player_btn_download).setOnClickListener(
            PlayerClickListener(
                this,
                1
            )
        )
        holder.getView<View>(R.id.player_btn_detail).setOnClickListener(
            PlayerClickListener(
                this,
                2
            )
        )
        holder.getView<View>(R.id.player_btn_timer).setOnClickListener(
            PlayerClickListener(
                this,
                3
            )
        )
        holder.getView<View>(R.id.player_btn_album).setOnClickListener(
            PlayerClickListener(
                this,
                4
            )
        )
        holder.getView<View>(R.id.player_container_description).setOnClickListener(
            PlayerClickListener(this, 5)
        )
        holder.getView<View>(R.id.player_tv_title).setOnClickListener(
            PlayerClickListener(this, 6)
        )
        holder.getView<View>(R.id.btn_rewind).setOnClickListener(
            PlayerClickListener(this, 7)
        )
        holder.getView<View>(R.id.btn_forward).setOnClickListener(
            PlayerClickListener(this, 8)
        )

        holder.getView<SeekBar>(R.id.seekbar_progress).setOnSeekBarChangeListener(PlayerSeekBarListener(
            pageModel,this,0
        ))
        // Order matters: updateProgress sets the ring fraction first, and a change into LOADING
        // then overwrites it with its fixed 0.25.
        updateProgress(holder, pageModel)
        updatePlayState(holder, playState)
    }

    /**
     * PLAY shows the pause icon, while PAUSE and LOADING show the play icon.
     */
    val playIconRes = PlayerR.drawable.player_ic_play
    val pauseIconRes = PlayerR.drawable.player_ic_pause

    /**
     * The state is kept in the button's tag, so a repeated call with the same state returns early;
     * a second LOADING neither resets the ring to 0.25 nor restarts the animation.
     */
    fun updatePlayState(holder: BaseViewHolder, playState: PlayState) {
        val playPauseBtn = holder.getView<ProgressRingButton>(R.id.btn_play_pause)
        if (playPauseBtn.tag == playState) {
            return
        }
        playPauseBtn.tag = playState
        when (playState) {
            PlayState.PLAY -> {
                playPauseBtn.setImageResource(pauseIconRes)
                playPauseBtn.isEnabled = true
                playPauseBtn.alpha = 1f
                playPauseBtn.stopAnimation()
            }

            PlayState.PAUSE -> {
                playPauseBtn.setImageResource(playIconRes)
                playPauseBtn.isEnabled = true
                playPauseBtn.alpha = 1f
                playPauseBtn.stopAnimation()
            }

            // Loading disables and dims the button and starts its ring animation from a quarter
            // fill; only a later PLAY or PAUSE stops it.
            PlayState.LOADING -> {
                playPauseBtn.setImageResource(playIconRes)
                playPauseBtn.isEnabled = false
                playPauseBtn.alpha = 0.5f
                playPauseBtn.setProgress(0.25f)
                playPauseBtn.startAnimation()
            }
        }
    }

    /**
     * Progress is in milliseconds and duration in seconds, so duration is scaled to milliseconds
     * first. For example, progress 50000 with duration 200 gives 200000 ms, seek bar 25 and ring
     * 0.25, shown as 50 s of 200 s.
     */
    private fun updateProgress(holder: BaseViewHolder, pageModel: SwipePageModel) {
        val seekBar = holder.getView<SeekBar>(R.id.seekbar_progress)
        val tvCurrentTime = holder.getView<TextView>(R.id.tv_current_time)
        val tvTotalTime = holder.getView<TextView>(R.id.tv_total_time)
        val btnPlayPause = holder.getView<ProgressRingButton>(R.id.btn_play_pause)

        tvCurrentTime.isVisible = true
        tvTotalTime.isVisible = true

        val progress = pageModel.currentSubject()?.progress ?: 0L
        tvCurrentTime.text = (progress / 1000).formatDuration()
        val duration = (pageModel.currentSubject()?.duration ?: 0L) * 1000L
        tvTotalTime.text = (duration / 1000).formatDuration()
        // With zero or missing duration the times still show, but the seek bar and ring keep their
        // previous values and no division by zero happens.
        if (duration > 0) {
            seekBar.progress = (progress * 100 / duration).toInt()
            btnPlayPause.setProgress(progress.toFloat() / duration)
        }
    }

    /**
     * Waiting and downloading hide the button and show the progress bar in its place. Completed
     * shows a disabled success icon. Every other status, including null, re-enables the plain
     * download button.
     */
    private fun updateDownloadButton(holder: BaseViewHolder, pageModel: SwipePageModel) {
        val downloadButton = holder.getView<ImageButton>(R.id.player_btn_download)
        val progressBar = holder.getView<ProgressBar>(R.id.player_btn_progress)

        when (pageModel.currentSubject()?.downloadStatus) {
            DownloadState.WAIT, DownloadState.DOWNLOADING -> {
                downloadButton.isEnabled = false
                downloadButton.hide()
                progressBar.isVisible = true
            }

            DownloadState.COMPLETED -> {
                progressBar.hide()
                downloadButton.isEnabled = false
                downloadButton.visibility = View.VISIBLE
                downloadButton.setImageResource(PlayerR.drawable.player_ic_download_suc)
            }

            else -> {
                progressBar.hide()
                downloadButton.isEnabled = true
                downloadButton.visibility = View.VISIBLE
                downloadButton.setImageResource(PlayerR.drawable.player_ic_download)
            }
        }
    }

    /**
     * A missing subject or missing favorite info counts as not favorite.
     */
    private fun updateFavoriteButton(holder: BaseViewHolder, pageModel: SwipePageModel) {
        val favoriteButton = holder.getView<ImageButton>(R.id.player_btn_favorite)
        val isFavorite = pageModel.currentSubject()?.favInfo?.hasFavorite == true
        favoriteButton.setImageResource(
            if (isFavorite) BaseUiR.drawable.ic_favorite_select else BaseUiR.drawable.ic_favorite_unselect
        )
    }

}
