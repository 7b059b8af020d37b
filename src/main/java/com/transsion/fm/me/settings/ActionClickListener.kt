/*
 * Maps a view click to an action selected by mode, casting the stored target to the type that
 * action needs.
 */
package com.transsion.fm.me.settings

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.transsion.base.widgets.button.SwitchButton
import kotlinx.coroutines.launch

class ActionClickListener(
    private val target: KeyEvent.Callback,
    private val mode: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            // Mode 0 needs a SettingsActivity target and any other mode a SwitchButton; a
            // mismatched target fails the cast only when clicked.
            0 -> {
                // 检查更新
                val activity = target as SettingsActivity
                activity.lifecycleScope.launch {
                    activity.checkTodaySelectionUpdate()
                }
            }
            else -> {
                // 今日精选开关点击：切换开关
                val switchButton = target as SwitchButton
                switchButton.toggle()
            }
        }
    }
}
