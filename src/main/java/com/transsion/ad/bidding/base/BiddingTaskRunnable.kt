package com.transsion.ad.bidding.base

import android.app.Activity
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.transsion.ad.bidding.video.BiddingBuyOutBuyOutVideoActivity
import com.transsion.fm.appplayer.dialog.AppAudioDetailDialog
import com.transsion.fm.player.download.DownloadProgressController
import com.transsion.fm.player.download.HideProgressTask
import com.transsion.fm.radio.detail.fragment.ScheduleFragment
import com.transsion.fm.radio.detail.fragment.ScheduleViewModel
import com.transsion.fm.radio.view.FMRadioSeekBar

/**
 * One posted task for several owners, picked by [kind]: 2 fits a buy-out video screen's (second)
 * media container to its laid-out root (first); 11 refreshes one schedule row of a radio
 * detail date page (first the schedule fragment, second the row's NotifySchedule); the station
 * form hands an FM seek bar its new station list. 3 lays out an audio detail sheet (second)
 * once its window has had a layout pass, scrolled as far as its description needs; 5 slides a
 * listen-now sheet (first) up from its own height; 8 hides the download progress view of an activity (second) for a subject id
 * (first); 9 hides a shown download progress view (second) once its success state has been seen.
 */
class BiddingTaskRunnable(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Runnable {

    /** The seek bar's list is refilled with [stations] and redrawn. */
    constructor(stations: ArrayList<Int>, seekBar: FMRadioSeekBar) : this(KIND_STATIONS, stations, seekBar)

    override fun run() {
        when (kind) {
            11 -> {
                val notify = second as ScheduleViewModel.NotifySchedule
                // The page of the row's date rebinds with the notify as payload, which updates
                // only that row.
                (first as ScheduleFragment).binding?.viewPager?.adapter
                    ?.notifyItemChanged(notify.dayIndex, notify)
            }
            2 -> {
                // Once the buy-out video screen (second) is laid out, its media container takes
                // the root's (first) width and the height that keeps its video's aspect ratio;
                // without a known video size it stays as laid out.
                val activity = second as BiddingBuyOutBuyOutVideoActivity
                val video = activity.adMaterial?.video
                val width = video?.width ?: 0
                val height = video?.height ?: 0
                val rootWidth = (first as View).width
                val media = activity.mediaContainer
                if (media != null && width > 0 && height > 0 && rootWidth > 0) {
                    media.layoutParams = media.layoutParams.apply {
                        this.width = rootWidth
                        this.height = rootWidth * height / width
                    }
                }
            }
            3 -> {
                val dialog = second as AppAudioDetailDialog
                dialog.scrollContent(dialog.hasDescription)
            }
            5 -> {
                // The sheet was shifted down by its height; it slides back in over 300 ms,
                // slowing down as it arrives (the mirror of the dismiss slide).
                (first as View).animate()
                    .translationY(0f)
                    .setDuration(300L)
                    .setInterpolator(DecelerateInterpolator(1.5f))
                    .start()
            }
            8 -> HideProgressTask(first as String, java.lang.ref.WeakReference(second as Activity), 1).run()
            9 -> {
                val subjectId = first as String
                val view = second as View
                // Only the current download's view is hidden; a newer download keeps it shown.
                if (subjectId == DownloadProgressController.subjectId) {
                    if (view.visibility == View.VISIBLE) {
                        DownloadProgressController.hiddenSubjectId = subjectId
                        view.visibility = View.GONE
                    }
                    DownloadProgressController.message = null
                    DownloadProgressController.startTime = 0L
                }
            }
            KIND_STATIONS -> {
                val seekBar = second as FMRadioSeekBar
                seekBar.stationList.clear()
                @Suppress("UNCHECKED_CAST")
                seekBar.stationList.addAll(first as ArrayList<Int>)
                seekBar.invalidate()
            }
            else -> throw IllegalArgumentException("no task $kind")
        }
    }

    private companion object {
        const val KIND_STATIONS = -1
    }
}
