package com.transsion.fm.appplayer.model

import androidx.annotation.Keep

/**
 * 手势滑动配置
 */
@Keep
data class SwipeConfig(
    // 纵向(上下)滑动开关
    val verticalEnabled: Boolean = false,
    // 推荐模式开关
    val recommendEnabled: Boolean = false,
    // 左右滑动开关
    val horizontalEnabled: Boolean = false,
    // 左右滑动是否循环
    val horizontalLoop: Boolean = false,
    // 左右滑动是否允许越界
    val horizontalOverflow: Boolean = false,
)
