/*
 * Holds the parameters of a trending request in a Serializable bean, which defaults to page "1"
 * with 12 items per page.
 */
package com.transsion.fm.home.operate.data

import java.io.Serializable

class TrendingRequestEntity : Serializable {
    var tabId = 0
    var page: String = "1"
    var perPage = 12
    var userPrefer :String? =""
    var recommendConfig: String? = null
    var deepLink :String? =""
    var sessionId :String? =""
    var countryCode: String? = "";
}
