package com.avery.subtitle

import model.SubtitleData

/** Told how loading one subtitle file ended: its parsed data, or the error. */
interface SubtitleCallback {
    fun reportResult(result: SubtitleData?)

    fun onError(error: Exception?)
}
