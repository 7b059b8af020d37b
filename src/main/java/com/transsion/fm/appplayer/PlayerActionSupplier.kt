/*
 * Kinds 0 to 2 return the activity's current subject or one of its two retry views, and any other
 * kind toggles playback and returns Unit, so every call yields a value.
 */
package com.transsion.fm.appplayer

import com.transsion.fm.appplayer.vm.BasePlayerViewModel

/**
 * 按 [kind] 分派到 [PlayerActivity] 对应回调的无参函数；其余 kind 切换播放状态。
 */
class PlayerActionSupplier(
    val kind: Int,
    val activity: PlayerActivity,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> PlayerActivity.getCurrentSubject(activity)
        1 -> PlayerActivity.findRetryPromptView(activity)
        2 -> PlayerActivity.findTvRetryView(activity)
        else -> {
            (activity.playerVM as BasePlayerViewModel).togglePlayPause()
            Unit
        }
    }
}
