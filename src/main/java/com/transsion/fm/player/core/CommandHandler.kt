/*
 * Turns each PlayerCommand into its effect. A track switch updates the shared current subject, the
 * UI and the page manager, then starts playback. A play-state toggle drives GlobalAudioPlayer
 * directly. Each remaining command type calls one dispatcher method.
 */
package com.transsion.fm.player.core

import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.player.msg.PausePlayerCommand
import com.transsion.fm.player.msg.PlayerCommand
import com.transsion.fm.player.msg.ResumePlayerCommand
import com.transsion.fm.player.msg.StopPlayerCommand
import com.transsion.fm.player.msg.SwitchTrackCommand
import com.transsion.fm.player.msg.TogglePlayerStateCommand

internal class CommandHandler(private val dispatcher: MessageDispatcher) {

    /**
     * 处理播放器控制命令
     * @param command 命令对象
     */
    fun handle(command: PlayerCommand) {
        // 根据命令类型分发处理逻辑
        when (command) {
            // 切换曲目命令：更新当前曲目并通知各方
            is SwitchTrackCommand -> dispatcher.apply {
                // This is set before playSubject runs, so any code that reads currentSubject while
                // playback starts already sees the new track.
                playbackController.currentSubject = command.subject
                uiCoordinator.updateSubject(command.subject)
                playbackController.pageManager.updateCurrentSubject(command.subject)
                playbackController.playSubject(command.subject)
            }
            // 切换播放状态命令：根据isPlaying播放或暂停
            is TogglePlayerStateCommand -> {
                // When isPlaying is true, playback starts; when it is false, playback pauses. The
                // player's current state is not checked first.
                if (command.isPlaying) GlobalAudioPlayer.play() else GlobalAudioPlayer.pausePlayback()
            }

            is PausePlayerCommand -> dispatcher.onSubjectChanged()
            is ResumePlayerCommand -> dispatcher.onPlaybackChanged()
            is StopPlayerCommand -> dispatcher.config()
        }
    }
}
