/*
 * Mutable, serializable paging and session settings, defaulting to page "1" with 10 items per
 * page.
 */
package com.transsion.fm.appplayer.api

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class PlayerTrendingRequest: Serializable {
    var page: String = "1"
    var perPage: Int = 10
    var sessionId: String? = ""
    var recommendConfig: String? = null
}
