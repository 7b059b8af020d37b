/*
 * Base for player card views. The constructor inflates the subclass layout directly into the card.
 * bind caches the latest state, config and handler, then hands drawing to renderContent.
 * onFirstInflate is a one-time hook driven by onFinishInflate.
 */
package com.transsion.base.player.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.player.ui.DelegateHandler
import app.player.ui.PlayerUiConfig
import app.player.ui.PlayerUiState

/**
 * 播放卡片基类，统一处理 inflate、状态下发与数据绑定。
 */
abstract class BasePlayerCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var currentState: PlayerUiState? = null
    var actionHandler: DelegateHandler? = null
    private var initialized = false
    var currentConfig = PlayerUiConfig.DEFAULT

    init {
        // This runs inside the base constructor, before any subclass property is set, so
        // getLayoutResId overrides must return a constant.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true)
    }

    abstract fun getLayoutResId(): Int

    /**
     * 统一绑定入口：缓存数据并刷新内容
     */
    open fun bind(state: PlayerUiState, action: DelegateHandler, config: PlayerUiConfig) {
        // The values are cached before rendering, so renderContent and later actions can read
        // them.
        currentState = state
        currentConfig = config
        actionHandler = action
        renderContent(state, config)
    }

    open fun onFirstInflate() {
        // no-op by default
    }

    abstract fun renderContent(state: PlayerUiState, config: PlayerUiConfig)

    final override fun onFinishInflate() {
        super.onFinishInflate()
        // This flag makes onFirstInflate fire at most once per instance, even if onFinishInflate
        // is called again.
        if (!initialized) {
            initialized = true
            onFirstInflate()
        }
    }
}
