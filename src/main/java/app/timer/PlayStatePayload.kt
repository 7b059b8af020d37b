package app.timer

import com.transsion.fm.appplayer.vm.BasePlayerViewModel.PlayState

/** A player page's partial-update payload: the play state changed to [state]; only the play button is redrawn. */
class PlayStatePayload(val state: PlayState)
