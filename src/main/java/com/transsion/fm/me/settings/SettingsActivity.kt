/*
 * Builds the settings screen: initView restores the today's-selection switch from MMKV, shows the
 * update badge when a stored target version code exceeds the installed one, and wires throttled
 * clicks through ActionClickListener. The update row calls checkTodaySelectionUpdate, which either
 * reveals the badge or queues a delayed toast message. Any event on the shared flow also reveals
 * the badge.
 */
package com.transsion.fm.me.settings

import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.utils.AppUtils.Companion.setOnThrottleClickListener
import com.blankj.utilcode.util.AppUtils
import com.transsion.base.BasePageActivity
import com.transsion.fm.me.R
import com.transsion.subtitle_download.task.TaskHelper
import com.transsion.version.update.UpdateStorage
import com.transsion.version.update.UpdateTracker
import app.me.binding.ActivitySettingsBinding
import app.flow.SharedFlowHolder
import kotlinx.coroutines.launch
import app.analytics4.LogViewConfig
import app.media4.MmkvProvider

/**
 * 设置页面：展示应用设置项，包括「今日精选」开关和版本检查更新。
 */
class SettingsActivity : BasePageActivity<ActivitySettingsBinding>() {

    override fun newLogViewConfig(): LogViewConfig = LogViewConfig("/me/settings", true)

    override fun isTranslucent(): Boolean = true

    override fun getViewBinding(): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 今日精选：初始化状态
        val todaySelectionSwitch = binding.todaySelectionSwitch
        // Defaults to enabled when the key has never been written.
        todaySelectionSwitch.setChecked(MmkvProvider.getMmkv().getBoolean(
            "key_todays_selection_enabled", true
        ))

        // 获取更新检查实例
        UpdateTracker.getInstance()

        // 检查当前是否有已知新版本，显示提示徽标
        val updateStorage = UpdateStorage.getMmkv()
        val targetVersionCode = updateStorage.getInt("target_version_code", 0)
        // A missing key reads as 0; e.g. a stored 120 against installed 118 shows the badge, while
        // equal codes hide it.
        val needsUpdate = targetVersionCode > AppUtils.getAppVersionCode()
        binding.tvTips.visibility = if (needsUpdate) View.VISIBLE else View.GONE

        // 今日精选开关点击
        todaySelectionSwitch.setOnCheckedChangeListener(com.google.firebase.sessions.MultiKindCallback(0))
        // Clicking anywhere on the row toggles the switch through mode 1.
        binding.todaySelectionContainer.setOnThrottleClickListener(
            ActionClickListener(todaySelectionSwitch, 1)
        )

        // 检查更新点击
        binding.checkUpdate.setOnThrottleClickListener(
            ActionClickListener(this, 0)
        )

        // 监听事件流，显示更新提示徽标
        lifecycleScope.launch {
            // Every emitted event, whatever its value, reveals the badge; collection lasts until
            // the lifecycle scope is cancelled.
            SharedFlowHolder.eventFlow.collect {
                launch {
                    showTipsText()
                }
            }
        }

        binding.aiCharacterContainer.visibility = View.GONE
    }

    /**
     * 执行检查更新：调用 UpdateTracker 进行版本检查，
     * 有更新时显示提示徽标，否则通过 toast 显示检查更新提示。
     */
    internal suspend fun checkTodaySelectionUpdate() {
        val hasUpdate = UpdateTracker.getInstance()
            .checkUpdate(this, "setting_page", "wefeed-fm-bff", true)
        // The tracker's boolean result alone picks between badge and toast.
        if (hasUpdate) {
            // 有更新：显示更新提示徽标
            showTipsText()
        } else {
            // 无更新：显示提示 toast
            val toastContent = getString(R.string.profile_setting_check_update_tip)
            // No toast is queued when the resource string is empty.
            if (toastContent.isNullOrEmpty()) return
            val toaster = TaskHelper.toaster!!
            // Dropping pending what-1 messages first keeps repeated checks from stacking toasts;
            // only the newest one fires, 200 ms later.
            toaster.removeMessages(1)
            val message = Message.obtain()
            message.what = 1
            message.obj = toastContent
            toaster.sendMessageDelayed(message, 200)
        }
    }

    /**
     * 显示更新提示徽标。
     */
    private fun showTipsText() {
        binding.tvTips.visibility = View.VISIBLE
    }
}
