/*
 * Plays the given page in place through playPage, with no overflow direction.
 */
package com.transsion.fm.appplayer.vm

import ads.util.AccountHolder
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.swipe.ISwipeListener

internal fun pendingPlayCurrent(vm: AudioViewModel, page: SwipePageModel) {
    vm.playPage(page, ISwipeListener.OverflowDirection.NONE, false)
}
