package com.transsion.shorttv.subtitle.manager

/** The one subtitle manager of the process, made on first use. */
object SubtitleManagerHolder {
    private val manager by lazy { SubtitleManager() }

    @JvmStatic
    fun instance(): SubtitleManager = manager
}
