package com.transsion.player.syvanix.preload

import android.os.SystemClock
import android.util.Log
import androidx.media3.exoplayer.offline.d_2
import androidx.media3.exoplayer.offline.i_2
import androidx.media3.exoplayer.offline.j
import androidx.media3.exoplayer.scheduler.Requirements

/**
 * owner must be a PreloadHelper for mode 0 and an ItemClickListener otherwise, or the casts throw.
 */
class PreloadDownloadListener(private val owner: Any, private val mode: Int) : i_2 {
    override fun a(downloadManager: j, downloading: Boolean) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun b(downloadManager: j) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun c(downloadManager: j, download: d_2) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun d(downloadManager: j, requirements: Requirements) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun e(downloadManager: j) {
        when (mode) {
            0 -> {
                val helper = owner as PreloadHelper
                val now = SystemClock.elapsedRealtime()
                // f stamps lastIdleTime when the tracked download finishes and already schedules
                // the next step. Within 300 ms of that, e posts no second step.
                if (now - helper.lastIdleTime >= 300L) {

                    helper.scheduleLoadNext()
                }
            }

            else -> {
                Log.e("VideoPreloadHelper", "onIdle:")
                val helper = owner as ItemClickListener
                helper.loadNext()
            }
        }
    }

    override fun f(downloadManager: j, download: d_2) {
        when (mode) {
            0 -> {
                val helper = owner as PreloadHelper
                val cacheKey = helper.infoByKey[download.a.id]
                if (cacheKey != null) {
                    // Stores progress in the bean so preloadSource's completion and threshold
                    // checks see it.
                    cacheKey.downloadLength = download.h.a
                    cacheKey.contentLength = download.e
                }

                // The first report with any bytes marks the source and records its id, only once
                // per source.
                if (download.h.a > 0L) {
                    val source = helper.sourcesById[download.a.id]
                    if (source != null && !source.isPlaying) {
                        source.isPlaying = true
                        helper.completedIds.add(download.a.id)
                    }
                }

                // Only the tracked download clears currentUuid and advances the chain. A finished
                // download for another id leaves currentUuid set and is only logged.
                val isDone = download.b == 1 || download.b == 3 ||
                        download.b == 4 || download.b == 5
                if (download.a.id == helper.currentUuid && isDone) {
                    helper.lastIdleTime = SystemClock.elapsedRealtime()

                    helper.currentUuid = null

                    helper.scheduleLoadNext()
                } else if (isDone) {
                    android.util.Log.e(
                        "FMPreloadHelper",
                        "onDownloadChanged: chain blocked, requestId=${download.a.id}, " +
                                "currentUuid=${helper.currentUuid}, state=${download.b}"
                    )
                }
            }

            else -> {
                val helper = owner as ItemClickListener
                val requestId = download.a.id
                val bytesDownloaded = download.h.a
                val contentLength = download.e
                val percentDownloaded = download.h.b
                Log.e(
                    "VideoPreloadHelper",
                    "onDownloadChanged: " +
                            " download.requestId:$requestId" +
                            "     bytesDownloaded:$bytesDownloaded" +
                            "  contentLength:$contentLength" +
                            "  percentDownloaded:$percentDownloaded"
                )
                val videoDownloadBean = helper.videoInfoById[download.a.id]
                if (videoDownloadBean != null) {
                    videoDownloadBean.downloadLength = download.h.a
                    videoDownloadBean.contentLength = download.e
                }
                if (download.a.id == helper.currentUuid) {
                    // This mode advances on states 1, 3 and 4 only, and calls loadNext directly.
                    when (download.b) {
                        1, 3, 4 -> {
                            helper.currentUuid = null
                            helper.loadNext()
                        }
                    }
                }
            }
        }
    }

    override fun g(downloadManager: j) {
        when (mode) {
            0 -> {
            }

            else -> {
            }
        }
    }
}
