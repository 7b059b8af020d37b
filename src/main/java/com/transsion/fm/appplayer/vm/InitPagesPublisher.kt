/*
 * Publishes initial pages: the pair's first value becomes the current index, its pages are posted,
 * and all pages' sub-items are flattened to sync download states.
 */
package com.transsion.fm.appplayer.vm

import collection.CollectionUtils
import collection.CollectionUtils4
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.model.SwipePageModel

internal fun publishInitPages(vm: AudioViewModel, pair: Pair<Int, List<SwipePageModel>>) {
    vm.currentPageIndex = pair.first
    vm.pages.value = CollectionUtils.toList(pair.second)
    val allItems = ArrayList<PlayerSubject>()
    pair.second.forEach { page -> CollectionUtils4.appendTo(page.subItems, allItems) }
    vm.syncDownloadStates(allItems, vm.currentPageIndex)
}
