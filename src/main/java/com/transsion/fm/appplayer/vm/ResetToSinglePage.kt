/*
 * Sets UI state to 0 and makes the given page the only page, at index 0.
 */
package com.transsion.fm.appplayer.vm

import collection.CollectionUtils2
import com.transsion.fm.appplayer.model.SwipePageModel

internal fun resetToSinglePage(vm: AudioViewModel, page: SwipePageModel) {
    vm.uiState.value = 0
    vm.currentPageIndex = 0
    vm.pages.value = CollectionUtils2.asList(page)
}
