/*
 * Refreshes the given page in place by passing it to refreshPage with OverflowDirection.NONE.
 */
package com.transsion.fm.appplayer.vm

import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.swipe.ISwipeListener

// com.transsion.fm.appplayer.vm.RadioViewModel
fun RadioViewModel.pendingSoundListInCurAlbumPage(item: SwipePageModel) {
  refreshPage(item, ISwipeListener.OverflowDirection.NONE)
}
