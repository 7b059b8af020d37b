package com.transsion.fm.appplayer.dialog

/** The sleep timer's countdown text. */
object SleepTimeFormatter {
    /** [remainSeconds] as HH:mm:ss, e.g. 3723 gives 01:02:03; see [TimeFormatter.formatDuration]. */
    @JvmStatic
    fun format(remainSeconds: Long): String = TimeFormatter.formatDuration(remainSeconds * 1000L)
}
