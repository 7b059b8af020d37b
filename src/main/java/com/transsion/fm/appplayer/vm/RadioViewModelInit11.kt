/*
 * Restores pages from locally saved data: logs the saved page position and list size, then sets
 * currentPageIndex and publishes the list.
 */
package com.transsion.fm.appplayer.vm

import app.support.AppLogUtils
import com.transsion.fm.appplayer.model.SwipePageModel

// com.transsion.fm.appplayer.vm.RadioViewModel
internal fun RadioViewModel.initLocalData(data: Pair<Int, List<SwipePageModel>>) {
  val TAG = "Radio"
  AppLogUtils.logError(
    TAG,
    "【init】data from local, curPagePos:${data.first}, dataSize:${data.second.size}",
    false
  )
  currentPageIndex = data.first
  // toMutableList makes a new list, so later edits to pages leave the caller's list untouched.
  pages.l(data.second.toMutableList())
}
