/*
 * Binds the radio page of a swiping player list: a full bind fills the cover, blurred background,
 * tuned-in count, title, wave animation, play state, favorite icon and click listeners, while
 * payload binds refresh only the part each payload names. View tags remember the last cover URL,
 * background thumbnail, play state and rotation animator, so rebinding skips reloads and reuses
 * the animator. A schedule payload scans the timetable for a program that is on air or starts
 * within five minutes, shows it, and asks the callback to run another update before the next
 * start. A sleep-timer payload shows or hides the remaining time.
 */
package app.player.support

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.support.AppLogUtils
import app.timer.ContentChangePayload
import app.timer.FavoritePayload
import app.timer.PlayStatePayload
import app.timer.PlayerPageCallback
import app.timer.SchedulePayload
import app.timer.SleepTimer
import app.image.ImageConfig
import app.glide.GlideLoader
import app.imageloader.BlurImageLoader
import app.utils.AppUtils
import com.blankj.utilcode.util.CommonUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.deps.utils.formatDuration
import com.transsion.base.player.view.RadioProgressRingButton
import com.transsion.fm.appplayer.PlayerControls
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter
import com.transsion.fm.appplayer.model.RadioTimetableProgram
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.vm.BasePlayerViewModel.PlayState
import com.transsion.fm.player.R

/**
 * The schedule branch casts callback to PlayerControls, so any callback given here must also
 * implement that type.
 */
class RadioProviderAdapter(val callback: PlayerPageCallback) : BaseItemProvider<SwipePageModel>() {

    /**
     * Matches the RADIO scene type, so the multi-type adapter sends radio items to this provider.
     */
    override val itemViewType: Int
        get() = PlayerPageAdapter.SceneType.RADIO.value

    override val layoutId: Int
        get() = R.layout.page_radio_player

    private val lazyHolder = lazy { }

    /**
     * Full bind, used when the row is bound without payloads.
     */
    override fun convert(helper: BaseViewHolder, item: SwipePageModel) {
        val model = item
        AppLogUtils.logError("Provider", "【radio】pos:${helper.position}, convert", false)
        bindPage(helper, model)
    }

    /**
     * Payloads are applied in list order; a payload of any type not matched below is ignored.
     */
    override fun convert(helper: BaseViewHolder, item: SwipePageModel, payloads: List<Any>) {
        val model = item
        AppLogUtils.logError("Provider", "【radio】pos:${helper.position}, convert payloads:${GsonUtils.toJson(payloads)}", false)
        payloads.forEach { payload ->
            when(payload) {
                is ContentChangePayload -> bindPage(helper, model)
                is PlayStatePayload -> updatePlayState(helper, payload.state)
                is FavoritePayload -> updateFavorite(helper, model)
                is SchedulePayload -> {
                    val scheduleList = payload.programs
                    val scheduleRoot = helper.getView<LinearLayout>(R.id.player_schedule_root)
                    val tvScheduleTitle = helper.getView<TextView>(R.id.player_tv_schedule_title)
                    val tvScheduleDesc = helper.getView<TextView>(R.id.player_tv_schedule_desc)
                    // 查找当前正在播放的节目
                    var currentSchedule: RadioTimetableProgram? = null
                    // Starts at -1 and is incremented before each item is checked, so after the
                    // loop it is the index where the scan stopped, or the last index if nothing
                    // broke out; it stays -1 only for an empty list.
                    var currentIndex = -1
                    var inprogress = false
                    var soonStart = false
                    val currentTime = System.currentTimeMillis()
                    for (scheduleItem in scheduleList) {
                        currentIndex++
                        val schedule = scheduleItem as RadioTimetableProgram
                        val scheduleStart = schedule.startTime
                        val scheduleEnd = schedule.endTime
                        // Entries with a non-empty replay or a missing start or end are skipped
                        // but still counted in currentIndex; times are seconds and are turned into
                        // milliseconds, and an unparsable value becomes the current time.
                        if(schedule.replay.isNullOrEmpty() && scheduleStart != null && scheduleEnd != null) {
                            // 判断当前时间是否在节目时间范围内
                            val startTime =  try { scheduleStart.toLong() * 1000 } catch (e: Throwable) { System.currentTimeMillis() }
                            val endTime = try { scheduleEnd.toLong() * 1000 } catch (e: Throwable) { System.currentTimeMillis() }
                            // Inclusive range: with start 1000 s and end 2000 s, a current time of
                            // 1,500,000 ms counts as on air.
                            if(currentTime in startTime..endTime) {
                                inprogress = true
                                break // 找到第一个符合条件的节目
                            }
                            // 判断距离下次开播是否小于5分钟
                            if(currentTime + 5 * 60 * 1000 >= startTime && currentTime < startTime) {
                                soonStart = true
                                break
                            }
                            // The scan stops at the first program still in the future, so entries
                            // after it are never checked.
                            if(currentTime < startTime) {
                                break
                            }
                        }
                    }
                    // && binds tighter than ||, so the block is hidden when neither flag is set,
                    // which also covers an empty list and a scan that stopped on a program more
                    // than five minutes away.
                    if(!inprogress && !soonStart || currentIndex == -1) {
                        scheduleRoot.visibility = View.INVISIBLE
                    } else  {
                        scheduleRoot.visibility = View.VISIBLE
                        currentSchedule = scheduleList.getOrNull(currentIndex) as RadioTimetableProgram?
                        if(currentSchedule != null) {
                            // For a program about to start, the title is a fixed string and the
                            // description is the trimmed program title formatted into a template,
                            // or the raw description when the title is blank.
                            if(soonStart) {
                                tvScheduleTitle.text = tvScheduleTitle.context.getString(R.string.player_schedule_title)
                                var title = currentSchedule.title?.trim() ?: ""
                                if(title.isNullOrBlank()) {
                                    title = currentSchedule.description?: ""
                                } else {
                                    title = tvScheduleDesc.context.getString(R.string.player_schedule_next_time_range, title)
                                }
                                tvScheduleDesc.text = title
                            } else {
                                tvScheduleTitle.text = currentSchedule.title
                                tvScheduleDesc.text = currentSchedule.description
                            }
                        }
                    }
                    // 检查距离下次开播的时间，大于5分钟则在开播前5分钟更新，不足5分钟则在开播时更新
                    if (inprogress) currentIndex++
                    currentSchedule = scheduleList.getOrNull(currentIndex) as RadioTimetableProgram?
                    if(currentSchedule != null) {
                        // 找到下一个节目，检查是否需要更新计时器
                        // 找到下一个节目的开始时间
                        val nextStart = currentSchedule.startTime
                        // After an on-air match the index moves one past it to the following
                        // program; after a soon match it still points at that upcoming program;
                        // with no break it points at the last entry.
                        if (nextStart != null) {
                            val startTime =  try { nextStart.toLong() * 1000 } catch (e: Throwable) { System.currentTimeMillis() }
                            // 计算下一个节目的开始时间与当前时间的差值
                            val diff = startTime - System.currentTimeMillis()
                            // 下一个节目还在5分钟以后，那么在开播前5分钟更新
                            if (diff - 5 * 60 * 1000 > 0) {
                                // Example: the next program starts in 12 minutes, so diff is
                                // 720,000 ms and the update fires after 420,000 ms, when the
                                // soon-start case will match. With exactly five minutes left,
                                // neither branch is taken and nothing is scheduled.
                                val delay = diff - 5 * 60 * 1000
                                (callback as PlayerControls).scheduleProgressUpdate(delay.toLong())
                            } else if (diff < 5 * 60 * 1000 && diff > 0){
                                // 如果距离下一个节目开播已不足5分钟且还未开播，那么在开播时再检测一次节目单
                                (callback as PlayerControls).scheduleProgressUpdate(diff.toLong())
                            }
                        }
                    }
                }
                is SleepTimer -> {
                    val millisInFuture = payload.seconds
                    val tvTimer = helper.getView<TextView>(R.id.player_tv_timer)
                    val playerMarkTimer = helper.getView<View>(R.id.player_mark_timer)
                    // Values above zero show the timer and its mark; zero or negative hides both.
                    if (millisInFuture > 0L) {
                        tvTimer.visibility = View.VISIBLE
                        playerMarkTimer.visibility = View.VISIBLE
                        tvTimer.text = millisInFuture.formatDuration()
                    } else {
                        tvTimer.visibility = View.GONE
                        playerMarkTimer.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun bindPage(helper: BaseViewHolder, model: SwipePageModel) {
        val subject = model.currentSubject()
        val cover = helper.getView<ImageView>(R.id.player_iv_cover)
        val coverUrl = subject?.cover?.url
        // The tag holds the last requested URL, so rebinding the same subject does not reload the
        // cover; a null URL is stored too.
        if (cover.tag != coverUrl) {
            cover.tag = coverUrl
            val imageWidth = ImageConfig.halfScreenWidth
            val imageLoader = GlideLoader.create(context.applicationContext)
            imageLoader.url = coverUrl
            imageLoader.width = CommonUtils.c(280f)
            imageLoader.tag = subject?.cover?.thumbnail ?: ""
            imageLoader.into(cover)
        }
        val bgCover = helper.getView<ImageView>(R.id.player_bg)
        // Background source order: subject thumbnail, subject cover URL, album thumbnail, album
        // cover URL; when all are missing the tag becomes empty and nothing is loaded.
        var thumbnail = subject?.cover?.thumbnail ?: subject?.cover?.url ?: ""
        val cover2 = subject?.belongToAlbum?.cover?.thumbnail ?: subject?.belongToAlbum?.cover?.url ?: ""
        if (thumbnail.isEmpty()) {
            thumbnail = cover2
        }
        if (bgCover.tag != thumbnail) {
            bgCover.tag = thumbnail
            if (thumbnail.isNotEmpty()) {
                BlurImageLoader.loadImage(bgCover, thumbnail, false, 200)
            }
        }
        val layoutPlayedContainer = helper.getView<LinearLayout>(R.id.player_tuned_in_ll)
        val tvTunedIn = helper.getView<TextView>(R.id.player_tv_tuned_in)
        val totalNumber = (subject?.playCnt?.trim() ?: "")
        // A play count that is blank, not a number, or not above zero hides the tuned-in row.
        if ((totalNumber.toLongOrNull() ?: 0L) <= 0L) {
            layoutPlayedContainer.visibility = View.INVISIBLE
        } else {
            val countInfo = AppUtils.formatCountText(totalNumber, "")
            // The abbreviation sign is added only when the formatter reports an abbreviated value.
            val valueAbb = if (countInfo.isAbb) countInfo.sign else ""
            val countText = "${countInfo.value}${valueAbb}"
            if (countText.isEmpty()) {
                layoutPlayedContainer.visibility = View.INVISIBLE
            } else {
                layoutPlayedContainer.visibility = View.VISIBLE
                tvTunedIn.text = context.getString(R.string.player_radio_tuned_in, countText)
            }
        }
        val tvRadioTitle = helper.getView<TextView>(R.id.player_tv_radio_title)
        tvRadioTitle.text = subject?.title
        tvRadioTitle.isSelected = true
        val ivWaves = helper.getView<ImageView>(R.id.iv_wave)
        // A new GIF load into the wave view is started on every full bind.
        val gifTarget = CoverGifTarget(ivWaves)
        Glide.with(context.applicationContext)
                .asGif()
                .load(R.drawable.ic_player_wave)
                .into(gifTarget)
        // Playing or preload-ready means PLAY, otherwise a selected subject means LOADING,
        // otherwise PAUSE.
        updatePlayState(helper, if ((model.currentSubject()?.isPlaying == true) || model.isPreloadReady) PlayState.PLAY else if (model.currentSubject()?.isSelected == true) PlayState.LOADING else PlayState.PAUSE)
        updateFavorite(helper, model)
        // Returning true consumes touches that reach the page root itself, so they are not passed
        // on.
        helper.itemView.setOnTouchListener { _, _ ->
            true
        }
        // drop buttons
        helper.getView<View>(R.id.player_btn_drop).setOnClickListener(PlayerClickListener3(this, 1))
        // more buttons
        helper.getView<View>(R.id.player_btn_more).setOnClickListener(PlayerClickListener3(this, 2))
        // play/pause buttons
        helper.getView<View>(R.id.btn_play_pause).setOnClickListener(PlayerClickListener3(this, 3))
        // skipForward buttons
        helper.getView<View>(R.id.btn_skip_forward).setOnClickListener(PlayerClickListener3(this, 4))
        // skipBack buttons
        helper.getView<View>(R.id.btn_skip_backward).setOnClickListener(PlayerClickListener3(this, 5))
        // sleeptime buttons
        helper.getView<View>(R.id.player_btn_timer).setOnClickListener(PlayerClickListener3(this, 6))
        // album buttons radio暂时没有
        val albumButton = helper.getView<View>(R.id.player_btn_album)
        // The album control is dimmed to 30% and neither enabled nor clickable on radio pages.
        albumButton.alpha = 0.3f
        albumButton.isEnabled = false
        albumButton.isClickable = false
        // favorite buttons
        helper.getView<View>(R.id.player_btn_favorite).setOnClickListener(PlayerClickListener3(this, 7))
        // title
        helper.getView<View>(R.id.ll_title).setOnClickListener(PlayerClickListener3(this, 8))
        helper.getView<View>(R.id.player_schedule_root).setOnClickListener(PlayerClickListener3(this, 0))
    }

    fun updatePlayState(helper: BaseViewHolder, state: PlayState) {
        val btnPlay = helper.getView<RadioProgressRingButton>(R.id.btn_play_pause)
        val ivWaves = helper.getView<ImageView>(R.id.iv_wave)
        val ivCover = helper.getView<ImageView>(R.id.player_iv_cover)
        // 把状态存到波形视图上
        ivWaves.setTag(R.id.iv_wave, state)
        // The wave tag above is written before this early return, so it always holds the latest
        // state even when the button already shows it; the return keeps animations from being
        // restarted for a repeated state.
        if (btnPlay.tag == state) return
        btnPlay.tag = state
        when (state) {
            PlayState.PLAY -> {
                btnPlay.showPlaying()
                ivWaves.alpha = 1f
                ((ivWaves.drawable) as? GifDrawable)?.start()
                // 旋转动画
                val rotation = ivCover.getTag(R.id.cover_rotation_animator) as? ObjectAnimator
                // The animator is stored on the cover view, so one instance per view is reused: a
                // full 0–360° turn every 20 s, repeated without end at constant speed.
                val anim = rotation ?: run {
                    ObjectAnimator.ofFloat(ivCover, "rotation", 0f, 360f).apply {
                        duration = 20000
                        repeatCount = ObjectAnimator.INFINITE
                        interpolator = LinearInterpolator()
                        ivCover.setTag(R.id.cover_rotation_animator, this)
                    }
                }
                // A paused animator resumes from its current angle instead of starting again from
                // 0°.
                if (anim.isPaused) anim.resume() else if(!anim.isRunning) anim.start()
            }
            PlayState.PAUSE -> {
                btnPlay.showPaused()
                ivWaves.alpha = 0.2f
                ((ivWaves.drawable) as? GifDrawable)?.stop()
                val anim = ivCover.getTag(R.id.cover_rotation_animator) as? ObjectAnimator
                // Pauses only a running animator, so a PAUSE before any PLAY or a repeated pause
                // does nothing.
                anim?.let { if (it.isStarted && !it.isPaused) it.pause() }
            }
            // Same visual stop as PAUSE, but the button shows its loading look.
            PlayState.LOADING -> {
                btnPlay.showLoading()
                ivWaves.alpha = 0.2f
                ((ivWaves.drawable) as? GifDrawable)?.stop()
                val anim = ivCover.getTag(R.id.cover_rotation_animator) as? ObjectAnimator
                anim?.let { if (it.isStarted && !it.isPaused) it.pause() }
            }
        }
    }

    fun updateFavorite(helper: BaseViewHolder, model: SwipePageModel) {
        val favoriteView = helper.getView<ImageButton>(R.id.player_btn_favorite)
        val subject = model.currentSubject()
        // Elvis binds tighter than && here, so a null subject or null favorite info both give the
        // unselected icon.
        val isSelect = subject != null && subject.favInfo?.hasFavorite ?: false
        val defaultIcon = when {
            // 已被用户喜爱
            isSelect -> com.transsion.baseui.resource.R.drawable.ic_favorite_select
            else -> com.transsion.baseui.resource.R.drawable.ic_favorite_unselect
        }
        favoriteView.setImageResource(defaultIcon)
    }

}
