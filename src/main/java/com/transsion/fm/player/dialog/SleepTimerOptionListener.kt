/*
 * Applies a chosen sleep timer option. It records the duration on the view model, starts the
 * countdown with a stop action keyed by the option's index, and then redraws the list after a
 * delay.
 */
package com.transsion.fm.player.dialog

import androidx.lifecycle.lifecycleScope
import com.transsion.base.deps.player.GlobalTimer
import com.transsion.player.player.viewmodel.AudioPlayerViewModel
import kotlinx.coroutines.launch

/**
 * 定时选项选择回调。
 *
 * 用户选中定时选项后调用：
 * 1. 计算定时时长（关闭=0）
 * 2. 更新ViewModel的lastUpdateTime基线
 * 3. 启动GlobalTimer定时器
 * 4. 延迟200ms后刷新列表
 */
class SleepTimerOptionListener(
    private val options: ArrayList<TimerOption>,
    private val viewModel: AudioPlayerViewModel,
    private val dialog: SleepTimerDialog
) : (TimerOption) -> Unit {
    override fun invoke(option: TimerOption) {
        // An option missing from the list counts as index 0, which stores 0 and later only clears
        // the timers.
        val optionIndex = (options.indexOf(option)).takeIf { it >= 0 } ?: 0
        val timerMillis = if (optionIndex == 0) 0L else option.timer
        viewModel.lastUpdateTime  = timerMillis
        // 设置定时器
        GlobalTimer.startTimer(
            "countdown",
            option.timer,
            SleepTimerStopAction(viewModel, optionIndex)
        )

        // 延迟更新列表
        dialog.lifecycleScope.launch {
            executeWithDelay(200) {
                dialog.adapter?.notifyDataSetChanged()
            }
        }
    }
}
