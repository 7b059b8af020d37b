/*
 * Runs when the sleep timer fires. It always resets lastUpdateTime. With mode 0 it cancels and
 * removes every registered timer without touching playback; with any other mode it pauses the
 * global player and dispatches the player state toggle on the main thread.
 */
package com.transsion.fm.player.dialog

import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.GlobalTimer
import com.transsion.player.player.viewmodel.AudioPlayerViewModel
import app.support.AppLogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 定时停止到点动作。
 *
 * 定时到期后执行：
 * 1. 清除ViewModel的lastUpdateTime基线
 * 2. 根据mode决定行为——mode=0停止所有定时器但不影响播放；mode>0暂停播放并分发播放状态切换
 */
class SleepTimerStopAction(private val viewModel: AudioPlayerViewModel, private val mode: Int): () -> Unit {
    override fun invoke() {
        viewModel.lastUpdateTime  =  0L
        if (mode == 0) {
            // 取消并清空所有定时器
            AppLogUtils.logError("GlobalTimer", "stopAllTimers", true)
            val timers = GlobalTimer.timers
            for (timer in timers.values) {
                timer?.job?.cancel(null)
            }
            // Clearing after cancelling leaves no finished entries in the map.
            timers.clear()
            return
        }
        GlobalAudioPlayer.pausePlayback()
        CoroutineScope(Dispatchers.Main).launch { dispatchTogglePlayerStateStatic() }
    }
}
