/*
 * Listens to the media3 DownloadManager and advances a PreloadHelper's chain of preloads, which
 * runs one request at a time. Each onDownloadChanged copies bytes downloaded and content length
 * into the helper's infoByKey entry. When the download whose id equals helper.currentUuid reaches
 * a finishing state, currentUuid is cleared and scheduleLoadNext queues the next step; onIdle can
 * schedule a step too. owner is cast to PreloadHelper, so any other owner throws
 * ClassCastException; mode chooses between two variants, and PreloadHelper builds this listener
 * with mode 0.
 */
package com.transsion.player.syvanix.preload

import android.os.SystemClock
import android.util.Log
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements

class PreloadDownloadListener(private val owner: Any, private val mode: Int) : DownloadManager.Listener {
    override fun onDownloadsPausedChanged(downloadManager: DownloadManager, downloading: Boolean) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun onInitialized(downloadManager: DownloadManager) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun onRequirementsStateChanged(downloadManager: DownloadManager, requirements: Requirements, notMetRequirements: Int) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun onIdle(downloadManager: DownloadManager) {
        when (mode) {
            0 -> {
                val helper = owner as PreloadHelper
                val now = SystemClock.elapsedRealtime()
                // onDownloadChanged stamps lastIdleTime when the tracked download finishes and already schedules
                // the next step. Within 300 ms of that, onIdle posts no second step.
                if (now - helper.lastIdleTime >= 300L) {

                    helper.scheduleLoadNext()
                }
            }

            else -> {
                // Schedules on every idle with no time guard; scheduleLoadNext still returns early
                // while paused or while a request is in flight.
                Log.e("VideoPreloadHelper", "onIdle:")
                val helper = owner as PreloadHelper
                helper.scheduleLoadNext()
            }
        }
    }

    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
        when (mode) {
            0 -> {
                val helper = owner as PreloadHelper
                // Looked up by the request id; a download with no entry updates nothing here.
                val cacheKey = helper.infoByKey[download.request.id]
                if (cacheKey != null) {
                    cacheKey.downloadLength = download.bytesDownloaded
                    cacheKey.contentLength = download.contentLength
                }

                // The first change that reports downloaded bytes marks the source as playing and
                // adds its id to completedIds; the isPlaying check makes this happen once per
                // source.
                if (download.bytesDownloaded > 0L) {
                    val source = helper.sourcesById[download.request.id]
                    if (source != null && !source.isPlaying) {
                        source.isPlaying = true
                        helper.completedIds.add(download.request.id)
                    }
                }

                // States 1, 3, 4 and 5 count as finished here; any other state leaves the chain
                // waiting on this request.
                val isDone = download.state == 1 || download.state == 3 ||
                        download.state == 4 || download.state == 5
                if (download.request.id == helper.currentUuid && isDone) {
                    helper.lastIdleTime = SystemClock.elapsedRealtime()

                    // Must be cleared before scheduleLoadNext, which returns at once while
                    // currentUuid is set.
                    helper.currentUuid = null

                    helper.scheduleLoadNext()
                } else if (isDone) {
                    android.util.Log.e(
                        "FMPreloadHelper",
                        "onDownloadChanged: chain blocked, requestId=${download.request.id}, " +
                                "currentUuid=${helper.currentUuid}, state=${download.state}"
                    )
                }
            }

            else -> {
                val helper = owner as PreloadHelper
                val requestId = download.request.id
                val bytesDownloaded = download.bytesDownloaded
                val contentLength = download.contentLength
                val percentDownloaded = download.percentDownloaded
                Log.e(
                    "VideoPreloadHelper",
                    "onDownloadChanged: " +
                            " download.requestId:$requestId" +
                            "     bytesDownloaded:$bytesDownloaded" +
                            "  contentLength:$contentLength" +
                            "  percentDownloaded:$percentDownloaded"
                )
                val videoDownloadBean = helper.infoByKey[download.request.id]
                if (videoDownloadBean != null) {
                    videoDownloadBean.downloadLength = download.bytesDownloaded
                    videoDownloadBean.contentLength = download.contentLength
                }
                // This variant counts only states 1, 3 and 4 as finished and sets no lastIdleTime.
                if (download.request.id == helper.currentUuid) {
                    when (download.state) {
                        1, 3, 4 -> {
                            helper.currentUuid = null
                            helper.scheduleLoadNext()
                        }
                    }
                }
            }
        }
    }

    override fun onWaitingForRequirementsChanged(downloadManager: DownloadManager, waitingForRequirements: Boolean) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }
}
