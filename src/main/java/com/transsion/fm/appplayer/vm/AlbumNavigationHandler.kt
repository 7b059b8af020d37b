/*
 * Acts on the album navigator state for a swipe page. NEXT and PREV set a play trigger and then
 * step the view model. PENDING either mutes or plays the current page. INIT resets the swipe
 * helper. Each branch logs the navigator description and the album id before acting.
 */
package com.transsion.fm.appplayer.vm

import app.support.AppLogUtils
import ads.util.AccountHolder
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.swipe.ISwipeListener

internal fun handleAlbumNavigation(
    navigator: BasePlayerViewModel.SoundsInAlbumNavigator,
    vm: AudioViewModel,
    page: SwipePageModel,
    playerSubjects: List<PlayerSubject>
) {
    when (navigator) {
        BasePlayerViewModel.SoundsInAlbumNavigator.NEXT -> {
            AppLogUtils.logError("Audio", "【fetchSoundListInCurAlbum】【${navigator.des}】albumId:${page.albumId()}, next", false)
            // playTrigger is assigned before navigateNext, so any read of it during that call sees
            // this trigger; the PREV branch follows the same order.
            vm.playTrigger = "trigger_play_next"
            vm.navigateNext()
        }
        BasePlayerViewModel.SoundsInAlbumNavigator.PREV -> {
            AppLogUtils.logError("Audio", "【fetchSoundListInCurAlbum】【${navigator.des}】albumId:${page.albumId()}, prev", false)
            vm.playTrigger = "trigger_play_prev"
            vm.navigatePrev()
        }
        BasePlayerViewModel.SoundsInAlbumNavigator.PENDING -> {
            // With no subjects, nothing is played and the view model is only muted; otherwise the
            // given page is played with OverflowDirection.NONE.
            if (playerSubjects.isEmpty()) {
                AppLogUtils.logError("Audio", "【fetchSoundListInCurAlbum】【${navigator.des}】albumId:${page.albumId()}, pending play auto", false)
                vm.setMuted(true)
            } else {
                AppLogUtils.logError("Audio", "【fetchSoundListInCurAlbum】【${navigator.des}】albumId:${page.albumId()}, pending play current", false)
                vm.playPage(page, ISwipeListener.OverflowDirection.NONE, false)
            }
        }
        BasePlayerViewModel.SoundsInAlbumNavigator.INIT -> {
            AppLogUtils.logError("Audio", "【fetchSoundListInCurAlbum】【${navigator.des}】albumId:${page.albumId()}, no-op", false)
            vm.swipeHelper.reset()
        }
        else -> {}
    }
}
