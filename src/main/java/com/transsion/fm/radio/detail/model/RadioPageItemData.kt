package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

/** 归属子频道页的具体频道 */
@Keep
data class RadioPageItemData(
    val radioId: String = "",
    var isLoaded: Boolean = false
)
