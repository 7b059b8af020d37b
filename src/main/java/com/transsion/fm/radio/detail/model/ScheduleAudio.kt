/*
 * Holds one audio variant of a schedule entry; every field is nullable with a null default.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

@Keep
data class ScheduleAudio(
    var audioId: String? = null,
    var quality: String? = null,
    var duration: Int? = null,
    var size: String? = null,
    var url: String? = null,
    var signCookie: String? = null
)
