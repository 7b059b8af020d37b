package com.transsion.fm.player.core.handler

import com.transsion.fm.player.api.OperateAlbumPlaceholderResult
import com.transsion.fm.player.core.facade.AlbumPlaceholderResultFunction

/**
 * Answers the player page's placeholder requests: when an operation album's placeholder list
 * arrives, its pages and subject are filled in (AlbumPlaceholderResultFunction); a failed request
 * (null) changes nothing.
 */
class PlaybackEventHandler(private val contexts: PlayerContexts) {
    fun onSubjectChanged(result: OperateAlbumPlaceholderResult?) {
        if (result != null) AlbumPlaceholderResultFunction(contexts).invoke(result)
    }
}
