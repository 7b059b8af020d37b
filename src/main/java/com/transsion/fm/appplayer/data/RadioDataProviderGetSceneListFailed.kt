/*
 * Reports a failed scene-list load by passing null to the callback.
 */
package com.transsion.fm.appplayer.data

import com.transsion.fm.appplayer.model.SwipePageModel

internal fun getSceneListFailed(callback: (Pair<Int, MutableList<SwipePageModel>>?) -> Unit) {
    callback(null)
}
