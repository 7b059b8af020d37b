package com.transsion.subtitle_download.bean

/** Which app's subtitle catalogue the subtitle downloads ask for; value is the name the server knows. */
enum class SubtitleAppType(val value: String) {
    MB("mb"),
    NOVEL("novel"),
}
