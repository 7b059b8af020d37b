package com.transsion.fm.player.core.handler

import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.core.AudioPlayerRecommendManager.NavigationDirection
import com.transsion.fm.player.core.facade.NavigationFailedFunction
import com.transsion.fm.player.core.facade.NavigationReadyFunction

/**
 * Takes the recommend loader's answers to a next/previous request: a ready subject is added to the
 * current page's playlist on that side and played ([NavigationReadyFunction]); a failed request
 * reports its status to the player's recommend callback ([NavigationFailedFunction]).
 */
class NavigationRecommendHandler(
    val navigationContext: NavigationContext,
    val playbackContext: PlaybackContext,
    val playerActions: PlayerBundle
) {
    private val contexts = PlayerContextBundle(navigationContext, playbackContext, playerActions)
    private val readyHandler = NavigationReadyFunction(contexts)
    private val failedHandler = NavigationFailedFunction(contexts)

    fun onRecommendResult(direction: NavigationDirection, subject: PlayerSubject) {
        readyHandler.invoke(direction, subject)
    }

    fun onRecommendError(direction: NavigationDirection) {
        failedHandler.invoke(direction)
    }
}
