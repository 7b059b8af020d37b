/*
 * Starts from one page: calls _uiState.i with 0, sets the index to 0, and publishes a one-item
 * list.
 */
package com.transsion.fm.appplayer.vm

import com.transsion.fm.appplayer.model.SwipePageModel

// com.transsion.fm.appplayer.vm.RadioViewModel
internal fun RadioViewModel.initFirstPage(page: SwipePageModel) {
  _uiState.i(0)
  currentPageIndex = 0
  val result = mutableListOf(page)
  pages.l(result)
}
