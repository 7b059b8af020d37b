/*
 * Reports a failed page-by-id lookup by invoking the callback with null.
 */
package com.transsion.fm.appplayer.data

import com.transsion.fm.appplayer.model.SwipePageModel

internal fun getPageByIdFailed(callback: (SwipePageModel?) -> Unit) {
    callback(null)
}
