/*
 * Pairs a download bean with its mutable playback progress and total time.
 */
package voice.download

import com.transsion.fm.download.api.JalvaRelBean

data class JalvaRelWrapData(
    @JvmField val jalvaRelBean: JalvaRelBean,
    var historyProgress: Long = 0,
    var totalTime: Long = 0,
)
