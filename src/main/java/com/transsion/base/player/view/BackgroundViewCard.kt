/*
 * Player background card that shows a blurred cover. Each render chooses the subject's cover,
 * using the thumbnail before the full url, and falls back to the album cover when that is empty.
 * The result is loaded through the blur loader into an ImageView looked up lazily in the card's
 * layout.
 */
package com.transsion.base.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.imageloader.BlurImageLoader
import app.player.ui.PlayerUiConfig
import app.player.ui.PlayerUiState
import com.transsion.base.player.R
import com.transsion.base.player.base.BasePlayerCard

/**
 * 播放器背景卡片
 */
class BackgroundViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS
) : BasePlayerCard(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    // ======================== 视图元素定义 ========================

    /**
     * 背景图像视图
     */
    private val bgImageViewLazy = lazy { findViewById<ImageView>(R.id.player_bg_img) }

    private fun getBgIv(): ImageView {
        return bgImageViewLazy.value
    }

    /**
     * 获取布局资源ID
     *
     * @return 布局资源ID，用于创建视图层次结构
     */
    override fun getLayoutResId(): Int = R.layout.player_view_bg

    override fun renderContent(
        state: PlayerUiState,
        config: PlayerUiConfig
    ) {
        val subject = state.playerSubject
        // Example: if the cover has neither a thumbnail nor a url, this yields an empty string,
        // which sends the choice to the album cover below.
        val coverUrlStr = subject?.cover?.thumbnail ?: subject?.cover?.url.orEmpty()
        val albumCoverUrlStr = subject?.belongToAlbum?.cover?.thumbnail ?: subject?.belongToAlbum?.cover?.url
        val coverUrl = coverUrlStr.ifEmpty { albumCoverUrlStr ?: "" }
        // With no usable url the method returns early, so the view keeps whatever image it already
        // had.
        if (coverUrl.isEmpty()) return
        BlurImageLoader.loadImageDefaults(getBgIv(), coverUrl, 8)
    }
}
