package com.transsion.fm.radio.utils

import com.transsion.fm.radio.bean.LiveStreamInfo

/** Labels of an FM station as the notification shows them. */
object StreamInfoUtils {
    /** The station's frequency as "101.1 MHz"; "" without a station or a positive frequency. */
    @JvmStatic
    fun frequencyLabel(stream: LiveStreamInfo?): String {
        val raw = stream?.frequency ?: return ""
        if (raw <= 0) return ""
        return FmUtils2.formatFrequency(raw) + " MHz"
    }
}
