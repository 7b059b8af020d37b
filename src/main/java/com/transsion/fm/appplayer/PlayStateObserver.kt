/*
 * Sends every play state it observes to the player list as a change on the current page's item,
 * wrapped in PlayStatePayload.
 */
package com.transsion.fm.appplayer

import androidx.lifecycle.Observer
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import app.timer.PlayStatePayload

class PlayStateObserver(
    val activity: PlayerActivity,
) : Observer<BasePlayerViewModel.PlayState> {
    override fun onChanged(
        value: BasePlayerViewModel.PlayState,
    ) {
        activity.notifyItemChangedSafely((activity.playerVM as BasePlayerViewModel).currentPageIndex, PlayStatePayload(value))
    }
}
