/*
 * Classifies a deeplink into a content type carrying width and height ratios.
 */
package com.transsion.push.bean

enum class PushContentType(
    val widthRatio: Float,
    val heightRatio: Float,
) {
    AUDIO_ALBUM(1F, 1F),
    SHORT_TV(3F, 4F),
    ORIGINAL(0F, 0F);

    companion object {
        /**
         * First match wins: a link containing both the shorts and album markers gives SHORT_TV,
         * and null or empty gives ORIGINAL.
         */
        fun fromDeeplink(deeplink: String?): PushContentType {
            return when {
                deeplink.isNullOrEmpty() -> ORIGINAL
                deeplink.contains("type=/shorts/detail") -> SHORT_TV
                deeplink.contains("type=/player/play") -> AUDIO_ALBUM
                deeplink.contains("type=/album/detail") -> AUDIO_ALBUM
                else -> ORIGINAL
            }
        }
    }
}
