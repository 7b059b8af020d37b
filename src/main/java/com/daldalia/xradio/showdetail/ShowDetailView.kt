package com.daldalia.xradio.showdetail

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import unnamed.AnalyticsManager

/**
 * The album page's body: the header list ([topRecyclerView]) scrolls away under the [toolBar] as
 * the pages in [bottomLayout] scroll up. The toolbar follows how far the header is still shown
 * (1 expanded, 0 collapsed), and the back-to-top listener hears when the header has fully gone
 * (true) or comes back (false).
 */
class ShowDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CoordinatorLayout(context, attrs) {

    fun interface BackToTopListener {
        fun onBackToTopChanged(toShow: Boolean)
    }

    private val appBar = AppBarLayout(context)
    val topRecyclerView = RecyclerView(context)
    val bottomLayout = FrameLayout(context)
    val toolBar = ToolbarView(context)

    private var backToTopListener: BackToTopListener? = null
    private var backToTopShown = false
    private var analyticInfo: Map<String, Any?>? = null
    private var shownReported = false

    init {
        appBar.setBackgroundColor(0)
        appBar.elevation = 0f
        appBar.addView(topRecyclerView, AppBarLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        })
        addView(appBar, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        addView(bottomLayout, LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            behavior = AppBarLayout.ScrollingViewBehavior()
        })
        addView(toolBar, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // The header stops under the toolbar, so the pages below are never hidden by it.
        toolBar.addOnLayoutChangeListener { v, _, top, _, bottom, _, _, _, _ ->
            if (topRecyclerView.minimumHeight != bottom - top) {
                topRecyclerView.minimumHeight = bottom - top
                v.post { appBar.requestLayout() }
            }
        }
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { bar, offset ->
            val range = bar.totalScrollRange
            toolBar.setProcess(if (range == 0) 1f else 1f + offset.toFloat() / range)
            val collapsed = range > 0 && -offset >= range
            if (collapsed != backToTopShown) {
                backToTopShown = collapsed
                backToTopListener?.onBackToTopChanged(collapsed)
            }
        })
    }

    fun setBackToTopListener(listener: BackToTopListener?) {
        backToTopListener = listener
    }

    /** The album's report values; the page's show is reported with them once it is on screen. */
    fun setAnalyticInfo(info: Map<String, Any?>?) {
        analyticInfo = info
        if (isAttachedToWindow) reportShown()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reportShown()
    }

    private fun reportShown() {
        val info = analyticInfo ?: return
        if (!shownReported) {
            shownReported = true
            AnalyticsManager.getInstance().reportAlbumDetailShow(info)
        }
    }
}
