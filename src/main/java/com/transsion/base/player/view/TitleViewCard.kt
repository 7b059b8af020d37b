package com.transsion.base.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.player.ui.PlayerUiConfig
import app.player.ui.PlayerUiState
import com.cloud.hisavana.sdk.common.activity.DispatchRunnable
import com.transsion.base.player.R
import com.transsion.base.player.base.BasePlayerCard

/**
 * The player's title block: the media title (scrolling when the config allows it) and, under it,
 * the album line with the detail link. Text sizes come from the titleTextSize and subtitleTextSize
 * attributes; the config may supply its own texts.
 */
class TitleViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePlayerCard(context, attrs, defStyleAttr) {

    private val titleView: TextView by lazy { TitleViewFinder(this, 0).invoke() as TextView }
    private val descriptionContainer: View by lazy { TitleViewFinder(this, 1).invoke() as View }
    private val descriptionView: TextView by lazy { TitleViewFinder(this, 2).invoke() as TextView }
    private val radioContainer: View by lazy { TitleViewFinder(this, 3).invoke() as View }
    private val detailView: View by lazy { TitleViewFinder(this, 6).invoke() as View }

    private var titleTextSize = 0f
    private var subtitleTextSize = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleViewCard)
        titleTextSize = a.getDimension(R.styleable.TitleViewCard_titleTextSize, 0f)
        subtitleTextSize = a.getDimension(R.styleable.TitleViewCard_subtitleTextSize, 0f)
        a.recycle()
    }

    override fun getLayoutResId(): Int = R.layout.player_ui_view_title_card

    override fun onFirstInflate() {
        if (titleTextSize > 0f) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        if (subtitleTextSize > 0f) descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize)
        radioContainer.visibility = View.GONE
    }

    override fun renderContent(state: PlayerUiState, config: PlayerUiConfig) {
        if (!config.showTitle) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            val title = config.titleTextProvider?.invoke(state) ?: state.title
            if (titleView.text?.toString() != title) {
                titleView.text = title
            }
            if (config.marqueeEnabled) {
                titleView.ellipsize = TextUtils.TruncateAt.MARQUEE
                titleView.marqueeRepeatLimit = -1
                // Selection starts the marquee; it is set after layout so the width is known.
                titleView.post(DispatchRunnable(this, 26))
            } else {
                titleView.ellipsize = TextUtils.TruncateAt.END
            }
        }
        // The album line needs an album unless the config allows it without one.
        val subtitle = config.subtitleTextProvider?.invoke(state) ?: state.subtitle
        val showSubtitle = config.showSubtitle && !subtitle.isNullOrEmpty() &&
            (state.albumId != null || config.allowSubtitleWithoutAlbum)
        descriptionContainer.visibility = if (showSubtitle) View.VISIBLE else View.GONE
        if (showSubtitle) {
            descriptionView.text = subtitle
        }
        detailView.visibility = if (config.showDetail && showSubtitle) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmField
        val DEFAULT_INT = 0

        /** Starts the title's marquee. */
        @JvmStatic
        fun selectTitleView(card: TitleViewCard) {
            card.titleView.isSelected = true
        }
    }
}
