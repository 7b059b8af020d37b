/*
 * Handles a failed recommendation lookup in either direction by logging it and passing a status to
 * the recommend callback: 1 if the global player is playing, otherwise 3.
 */
package com.transsion.fm.player.core.facade

import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.player.core.AudioPlayerRecommendManager
import com.transsion.fm.player.core.handler.PlayerContextBundle
import app.support.AppLogUtils

class NavigationFailedFunction(
    private val receiver: PlayerContextBundle
) : (AudioPlayerRecommendManager.NavigationDirection) -> Unit {

    override fun invoke(direction: AudioPlayerRecommendManager.NavigationDirection) {
        AppLogUtils.logError("NavigationRecommendHandler", "handleFailed: direction=$direction", false)
        val status = if (GlobalAudioPlayer.isPlaying()) 1 else 3
        receiver.playerActions.recommendCallback.invoke(status)
    }
}
