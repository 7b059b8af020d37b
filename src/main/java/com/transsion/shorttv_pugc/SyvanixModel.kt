/*
 * Shared data for short video content: an enum of video category strings and a serializable record
 * that identifies one video resource, with optional season and episode numbers.
 */
package com.transsion.shorttv_pugc

import androidx.annotation.Keep
import java.io.Serializable

class SyvanixModel {

    enum class UGCVideoType(val value: String) {
        MOVIE("movie"),
        TV("tv"),
        EDUCATION("education"),
        MUSIC("music"),
        SHORT_TV("short_tv"),
        SPORT("sport"),
        ROOM("room"),
        NOVEL("novel"),
        LIVE("live"),
        KIDS("kids"),
        /**
         * Unlike the other values, this one keeps a capital letter, so case-sensitive comparisons
         * must use "Breakdown" exactly.
         */
        BREAKDOWN("Breakdown"),
        ;
    }

    @Keep
    data class UGCVideoResourceInfo(
        var ugcVideoId: String? = null,
        var videoId: String? = null,
        var type: String? = null,
        var subjectId: String? = null,
        var se: Int? = 0,
        var ep: Int? = 0,
    ) : Serializable
}
