/*
 * A bottom popup that offers three actions for the item now playing: downloading it, setting a
 * countdown that stops playback, and asking for feedback. Views are found in M, which then calls
 * initSchedule to restore any saved countdown and the download state. A choice in
 * PlaySchedulePopup comes back through onScheduleSelected, which arms PlayManager's timer and the
 * CountDownTimerTextView. Download clicks go through PlayHelper, and each new task gets a listener
 * that redraws the icons and progress ring. The owner must call release to stop the countdown,
 * cancel the timer and unregister those listeners.
 */
package com.daldalia.xradio.teletext

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.play.PlayHelper
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.views.CircularProgress
import com.daldalia.xradio.views.CountDownTimerTextView
import com.daldalia.xradio.views.PlaySchedulePopup
import com.lxj.xpopup.core.BottomPopupView
import com.lzy.okgo.model.Progress
import com.transsion.bean.LiveStreamInfo
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit
import unnamed.AnalyticsManager
import unnamed.DeviceUtils
import unnamed.DownloadManager2
import unnamed.DownloadProgressListener
import unnamed.DownloadTask
import unnamed.DownloadTaskEvent
import org.greenrobot.eventbus.EventBus
import unnamed.PlaylistManager
import unnamed.SpUtil
import unnamed.ToastUtils

class DownloadSchedulerDialog(
    private val activity: XRadioBaseActivity,
    private val listener: FeedbackListener
): BottomPopupView(activity), PlaySchedulePopup.OnScheduleSelectListener,
    PlayHelper.Listener {
    private var scheduleImage: ImageView? = null
    private var scheduleText: CountDownTimerTextView? = null
    private var downloadImage: ImageView? = null
    private var downloadFinishImage: ImageView? = null
    private var downloadPauseImage: ImageView? = null
    private var circularProgress: CircularProgress? = null
    private var playHelper: PlayHelper? = null
    private var schedulePopup: PlaySchedulePopup? = null
    /**
     * Created on first use from the application instance, not the activity, so the countdown
     * callbacks and release share one manager.
     */
    private val playManager: PlayManager by lazy { PlayManager.create(MainApp.getInstance()) }

    /**
     * Milliseconds left on the stop timer, updated on every tick; 0 means no timer is armed, which
     * release and restoreSchedule check.
     */
    private var delayTime = 0L
    /**
     * Last state applied to the schedule icon and colour, so updateScheduleUi only redraws when it
     * flips.
     */
    private var scheduling = false

    /**
     * Maps each task to the key its listener was registered under, so the same key can be passed
     * to unRegister later.
     */
    private val pendingUrls = HashMap<DownloadTask, String>()

    private fun getCurrShowDownloadProgress(): Int {
        val taskTag = getCurrShowDownloadTaskTag()
        if (!TextUtils.isEmpty(taskTag)) {
            val task = DownloadManager2.getInstance().getTask(taskTag)
            if (task != null) {
                // Fraction is scaled to a whole percent, e.g. 0.456 gives Math.round(45.6) = 46.
                return Math.round(task.progress.fraction * 100)
            }
        }
        return 0
    }

    // Status values are those of Progress.status
    private fun getCurrShowDownloadStatus(): Int {
        val taskTag = getCurrShowDownloadTaskTag()
        if (DeviceUtils.isEmpty(taskTag)) {
            return 5
        }
        if (!TextUtils.isEmpty(taskTag)) {
            val task = DownloadManager2.getInstance().getTask(taskTag)
            if (task != null) {
                return task.progress.status
            }
        }
        return 0
    }

    /**
     * Prefers the cached URL when it is non-null and not empty by DeviceUtils.isEmpty, otherwise
     * falls back to resourceUrl; the result is the tag DownloadManager2 is queried with.
     */
    private fun getCurrShowDownloadTaskTag(): String? {
        val liveStreamInfo: LiveStreamInfo = PlaylistManager.getInstance().realPlayInfo
        val resourceUrl = liveStreamInfo.resourceUrl
        val cacheUrl = liveStreamInfo.cacheUrl
        return if (cacheUrl != null && !DeviceUtils.isEmpty(cacheUrl)) cacheUrl else resourceUrl
    }

    private fun getSelectPosition(): Int {
        return SpUtil.getInt(activity, "schedule_time_select", "schedule_time_select_key", 0);
    }
    private fun setSelectPosition(position: Int) {
        SpUtil.putInt(activity, "schedule_time_select", "schedule_time_select_key", position);
    }

    private fun onDownloadClick(v: View) {
        val liveStreamInfo: LiveStreamInfo = PlaylistManager.getInstance().realPlayInfo
        // PlayHelper gets this dialog as its listener, so a task it creates comes back through
        // onNewDownloadTask.
        playHelper?.download(liveStreamInfo, this)
        AnalyticsManager.getInstance().trackDownloadClick(liveStreamInfo.title, liveStreamInfo.albumItemId);
    }

    private fun onSchedulerClick(v: View) {
        showSchedulePopup()
        AnalyticsManager.getInstance().trackScheduleClick();
    }

    private fun onFeedbackClick(v: View) {
        listener.onFeedbackRequested()
    }

    /**
     * Binds the views, builds the helper and schedule popup, then calls initSchedule; initSchedule
     * needs both the popup and the text view to be set first.
     */
    override fun M() {
        super.M()

        this.scheduleImage = findViewById(R.id.img_schedule)
        this.scheduleText = findViewById(R.id.tv_schedule)
        scheduleText?.setDefaultTitle(context.getString(R.string.timer))
        this.downloadImage = findViewById(R.id.img_download)
        this.downloadFinishImage = findViewById(R.id.img_download_status_finish)
        this.downloadPauseImage = findViewById(R.id.img_download_status_pause)
        this.circularProgress = findViewById(R.id.c_progress)
        playHelper = PlayHelper(activity)

        schedulePopup = PlaySchedulePopup(activity, "online", this)
        findViewById<View>(R.id.fl_download).setOnClickListener {onDownloadClick(it)}
        findViewById<View>(R.id.fl_scheduler).setOnClickListener {onSchedulerClick(it)}
        findViewById<View>(R.id.fl_feedback).setOnClickListener {onFeedbackClick(it)}

        initSchedule()

        AnalyticsManager.getInstance().trackScheduleDialogShow()
    }

    override fun onScheduleSelected(type: Int, delayTime: Long, realTime: Long) {
        // The position is saved first and then read back, so the popup shows what is stored.
        setSelectPosition(type)
        startCountDown(delayTime)
        schedulePopup?.let {it.setSelectedPosition(getSelectPosition())}

        playManager.setTimer(realTime, delayTime)
        // Kept so release can cancel this timer and restoreSchedule can restart the display.
        this.delayTime = delayTime
    }

    override fun onNewDownloadTask(newDownloadTask: DownloadTask?) {
        val liveStreamInfo = PlaylistManager.getInstance().realPlayInfo
        newDownloadTask?.let { task ->
            val taskInfo = task.progress.extra1 as LiveStreamInfo
            // The listener key is resourceUrl followed by albumItemId, the same form
            // DownloadTaskListener rebuilds when it checks events.
            val url = taskInfo.resourceUrl + taskInfo.albumItemId
            // If this task already has a listener under the same key, that listener is
            // unregistered first, so re-registering leaves one per key.
            if (pendingUrls.containsKey(task) && url == pendingUrls[task]) {
                task.unRegister(url)
                pendingUrls.remove(task)
            }

            pendingUrls[task] = url
            EventBus.getDefault().post(DownloadTaskEvent(task))
            // The listener keeps the item that is playing at this moment, so later events only
            // touch the views if the task's key matches that item.
            task.register(DownloadTaskListener(url, liveStreamInfo))
        }
    }

    fun getActivity(): XRadioBaseActivity {
        return activity
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_download_schedular
    }

    fun getListener(): FeedbackListener {
        return listener
    }

    /**
     * Nothing in this class calls this; the owner must call it when the dialog is finished with.
     */
    fun release() {
        scheduleText?.stop()
        scheduleText?.setCountDownCallback(null)

        if (delayTime != 0L) {
            playManager.cancelTimer(delayTime)
        }

        if (pendingUrls.size > 0) {
            for ((task, url) in pendingUrls) {
                // Entries with an empty key are skipped rather than passed to unRegister.
                if (TextUtils.isEmpty(url)) continue
                task.unRegister(url)
            }
        }
    }

    /**
     * Only redraws the countdown while playback is running and a timer is still recorded; it
     * resumes from the last ticked value.
     */
    fun restoreSchedule() {
        if (playManager.isPlaying()) {
            if (this.delayTime != 0L) {
                startCountDown(delayTime)
            }
        }
    }

    fun initSchedule() {
        // The stored value is an end time, so this gives the milliseconds left, e.g. an end 90000
        // ms ahead gives 90000. If nothing is stored, 0 minus now is negative.
        val scheduleTime = SpUtil.getLong(activity, "sp_key_play_schedule_times", 0) - System.currentTimeMillis();

        // An expired or missing timer resets the popup to position 0 instead of the saved one.
        if (scheduleTime <= 0) {
            schedulePopup?.setSelectedPosition(0);
        } else {
            schedulePopup?.setSelectedPosition(getSelectPosition())
        }

        // A value of zero or below goes through startCountDown, which cancels the schedule first.
        startCountDown(scheduleTime);
        updateDownloadViews();
    }

    fun updateScheduleUi(scheduling: Boolean) {
        if (scheduling != this.scheduling) {
            scheduleImage?.setImageResource(
                if (scheduling) R.drawable.ic_countdowning else R.drawable.ic_countdown)
            scheduleText?.setTextColor(
                context.getColor(if (scheduling) R.color.c_FFFF8900 else R.color.os_text_secondary_color)
            )
            this.scheduling = scheduling
        }
    }

    /**
     * Shows the download state from the task of the item now playing. Statuses 0 and 4 show only
     * the download icon, and 5 adds the finish mark. Any other status shows the progress ring,
     * with the pause image only for 3 and hidden text for 1 and 3.
     */
    fun updateDownloadViews() {
        val status = getCurrShowDownloadStatus()
        if (status == 0 || status == 4) {
            downloadImage?.visibility = View.VISIBLE
            downloadFinishImage?.visibility = View.GONE
            downloadPauseImage?.visibility = View.GONE
            circularProgress?.visibility = View.GONE
            return
        }

        if (status == 5) {
            downloadImage?.visibility = View.VISIBLE
            downloadFinishImage?.visibility = View.VISIBLE
            downloadPauseImage?.visibility = View.GONE
            circularProgress?.visibility = View.GONE
        } else {
            downloadImage?.visibility = View.GONE
            downloadFinishImage?.visibility = View.GONE
            downloadPauseImage?.visibility =
                if (status == 3) View.VISIBLE else View.GONE
            circularProgress?.visibility = View.VISIBLE
            val progress = getCurrShowDownloadProgress()
            circularProgress?.setProgress(progress)
            circularProgress?.setmIsHiddenText(status == 1 || status == 3)
        }

    }

    fun showSchedulePopup() {
        schedulePopup?.adapter?.notifyDataSetChanged()
        // The popup is only shown if it has a window; the adapter is refreshed first so the saved
        // selection is drawn.
        schedulePopup?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.AlarmDialogStytle);
            schedulePopup?.show()
        }
    }

    fun startCountDown(delayTime: Long) {
        // A non-positive delay resets the state, but the callback is still installed and the text
        // view still started with that value.
        if (delayTime <= 0) cancelSchedule()

        scheduleText?.setCountDownCallback(object: CountDownTimerTextView.CountDownCallback {
            override fun onTick(leaveTime: Long) {
                // Each tick stores the time left, so restoreSchedule and release see the current
                // value.
                this@DownloadSchedulerDialog.delayTime = leaveTime
                updateScheduleUi(this@DownloadSchedulerDialog.delayTime > 0L)
            }

            override fun onFinished() {
                // When time runs out, playback is stopped only if it is running, and then the
                // schedule state is cleared.
                if (playManager.isPlaying()) {
                    playManager.stop(null)
                }

                cancelSchedule()
            }
        })
        scheduleText?.start(delayTime, 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Clears the schedule in PlayManager, the popup, the text view and the saved preference, then
     * sets delayTime to 0 so release does not cancel a timer again.
     */
    fun cancelSchedule() {
        playManager.setTimer(0, 0)
        schedulePopup?.setSelectedPosition(0)
        scheduleText?.stop()
        scheduleText?.setText(context.getString(R.string.timer))
        setSelectPosition(0)

        delayTime = 0
        updateScheduleUi(false)
    }

    interface FeedbackListener {
        fun onFeedbackRequested()
    }

    /**
     * The key is passed to the base class, the same key used for unRegister in release and
     * onNewDownloadTask.
     */
    private inner class DownloadTaskListener(
        private val url: String, private val info: LiveStreamInfo
    ): DownloadProgressListener(url) {
        override fun onStart(progress: Progress) {
            val currentUrl = info.resourceUrl + info.albumItemId;
            if (url != currentUrl) {return}

            downloadImage?.visibility = View.GONE;
            downloadFinishImage?.visibility = View.GONE;
            downloadPauseImage?.visibility = View.GONE;
            circularProgress?.setmIsHiddenText(false);
            // The percentage is read from DownloadManager2 for the item now playing, not from the
            // progress passed in.
            circularProgress?.progress = getCurrShowDownloadProgress();
            circularProgress?.visibility = View.VISIBLE;
        }

        override fun onProgress(progress: Progress) {
            val currentUrl = info.resourceUrl + info.albumItemId;
            if (url == currentUrl) {
                // Uses the progress passed to this callback; status 3 hides the text and shows the
                // pause image.
                circularProgress?.setmIsHiddenText(progress.status == 3);
                circularProgress?.setProgress(Math.round(progress.fraction * 100));
                downloadFinishImage?.visibility = View.GONE;
                downloadPauseImage?.visibility =
                    if (progress.status == 3) View.VISIBLE else View.GONE
            }
        }

        override fun onError(progress: Progress) {
            val currentUrl = info.resourceUrl + info.albumItemId;
            if (url == currentUrl) {
                downloadImage?.visibility = View.VISIBLE;
                circularProgress?.visibility = View.GONE;
                downloadFinishImage?.visibility = View.GONE;
                downloadPauseImage?.visibility = View.GONE;
                // The icons return to the plain download state before the failure toast is shown.
                ToastUtils.show(R.string.download_failed);
            }
        }

        override fun onFinish(file: File, progress: Progress) {
            val currentUrl = info.resourceUrl + info.albumItemId;
            if (url == currentUrl) {
                downloadImage?.visibility = View.VISIBLE;
                downloadFinishImage?.visibility = View.VISIBLE;
                downloadPauseImage?.visibility = View.GONE;
                circularProgress?.visibility = View.GONE;
            }
        }

        /**
         * A removed task puts the views back to the plain download icon, the same as for statuses
         * 0 and 4 in updateDownloadViews.
         */
        override fun onRemove(progress: Progress) {
            val currentUrl = info.resourceUrl + info.albumItemId;
            if (url == currentUrl) {
                downloadImage?.visibility = View.VISIBLE;
                circularProgress?.visibility = View.GONE;
                downloadFinishImage?.visibility = View.GONE;
                downloadPauseImage?.visibility = View.GONE;
            }
        }
    }

}
