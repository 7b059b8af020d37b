package com.transsion.fm.player.utils

/**
 * The fields of a player subject that can be missing and are filled in later (the check itself is
 * `subtitle_download.utils.AppUtils.getMissingFields`).
 */
object SubjectFieldChecker {
    enum class MissingField {
        COVER,
        TITLE,
        FAVORITE,
        RESOURCE,
    }
}
