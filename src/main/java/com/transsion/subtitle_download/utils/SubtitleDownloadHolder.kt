package com.transsion.subtitle_download.utils

import com.tencent.mmkv.MMKV

/** The subtitle downloads' own key-value store (the user's chosen subtitle language and the like). */
object SubtitleDownloadHolder {
    @JvmField
    val mmkv: Lazy<MMKV> = lazy { MMKV.mmkvWithID("subtitle_download") }
}
