/*
 * Groups the playback controller, subject controller, two ExtraActions callbacks, a
 * PlayerActionDispatcher and the delegate factory so that startMessageHandling can pass this whole
 * group to handleMessages inside a coroutine.
 */
package com.transsion.fm.player.core

import app.player.action.ExtraActions
import app.player.action.PlayerActionDispatcher
import com.transsion.fm.player.AudioPlayerDelegateFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 消息分发器
 */
class MessageDispatcher(
    val playbackController: AudioPlaybackController,
    val uiCoordinator: PlayerSubjectController,
    val onSubjectChanged: ExtraActions,
    val onPlaybackChanged: ExtraActions,
    val onMessage: PlayerActionDispatcher,
    val config: AudioPlayerDelegateFactory
) {
    /**
     * 启动消息处理
     */
    fun startMessageHandling(scope: CoroutineScope) {
        // The job belongs to the caller's scope and is cancelled with it; each call launches one
        // more job.
        scope.launch {
            handleMessages(this@MessageDispatcher)
        }
    }
}
