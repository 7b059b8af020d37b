/*
 * Reports a failed trending-feed load by passing null to the callback.
 */
package com.transsion.fm.appplayer.data

import paging.TrendingPageResult

internal fun getTrendingFeedsListFailed(callback: (TrendingPageResult?) -> Unit) {
    callback(null)
}
