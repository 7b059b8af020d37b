package com.transsion.subtitle_download.utils

import com.transsion.subtitle_download.SubtitleConfig

/** Tells the subtitle listeners that a list was handled without starting any new download. */
object SubtitleTaskNotifier {

    /** [source] names the step that found nothing new to download. */
    @JvmStatic
    fun notifyNoNewTask(source: String) {
        for (listener in SubtitleConfig.listeners) {
            listener.onNoNewTask(source)
        }
    }
}
