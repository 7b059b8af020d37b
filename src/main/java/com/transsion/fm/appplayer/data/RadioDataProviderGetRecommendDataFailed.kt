/*
 * Reports a failed recommendation fetch by passing null to the callback.
 */
package com.transsion.fm.appplayer.data

import com.transsion.fm.appplayer.model.SwipePageModel

internal fun getRecommendDataFailed(callback: (MutableList<SwipePageModel>?) -> Unit) {
    callback(null)
}
