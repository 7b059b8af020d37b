/*
 * A FrameLayout whose content depends on loadingViewType. Types 0 and 2 inflate a layout holding a
 * LoadingView, and type 1 inflates a skeleton layout; each type uses layoutId when one is set.
 * Every constructor stores its arguments before calling initView, which reads them. The
 * LoadingView's auto animation is turned off, and it is driven from the attach and detach
 * callbacks instead.
 */
package com.daldalia.xradio.views.rvloademptyerrorview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import com.daldalia.xradio.R
import com.transsion.widgetslib.view.LoadingView
import unnamed.LogUtils2

class RvLoadingView : FrameLayout {

    companion object

    /**
     * Null means the chosen type uses its own default layout.
     */
    private var layoutId: Int? = null
    private var loadingViewType = 0
    private var loadingView: LoadingView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(
        context: Context,
        @IntRange(from = 0L, to = 2L) loadingViewType: Int
    ) : super(context) {
        this.loadingViewType = loadingViewType
        initView()
    }


    /**
     * A call with only a context and one Int resolves to the two-argument constructor, which
     * treats the Int as a type. Name the argument to pass just a layout id.
     */
    constructor(
        context: Context,
        @LayoutRes loadingViewId: Int = R.layout.view_rv_loading,
        @IntRange(from = 0L, to = 2L) loadingViewType: Int = 0,
    ) : super(context) {
        // loadingViewId has its own default, so layoutId is never null on this path. Type 1 or 2
        // built here therefore inflates view_rv_loading unless a layout id is given.
        layoutId = loadingViewId
        this.loadingViewType = loadingViewType
        initView()
    }

    /**
     * Construction from XML always uses type 0 with the default layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Any type outside 0..2 throws IllegalArgumentException from the constructor.
        when (loadingViewType) {
            0 -> {
                val view =
                    LayoutInflater.from(context).inflate(layoutId ?: R.layout.view_rv_loading, null)
                // If the layout has no R.id.loading view, loadingView stays null and the attach
                // and detach calls are skipped.
                loadingView = view.findViewById(R.id.loading)
                loadingView?.setAutoAnim(false)
                addView(view)
            }
            1 -> {
                addView(
                    LayoutInflater.from(context)
                        .inflate(layoutId ?: R.layout.layout_skeleton_screen_category, null)
                )
            }
            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(layoutId ?: R.layout.view_rv_loading_show_detail, null)
                loadingView = view.findViewById(R.id.loading)
                loadingView?.setAutoAnim(false)
                addView(view)
            }
            else -> throw IllegalArgumentException("no support loadingViewType")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // g is called on each attach and f on each detach, so a view that is re-added repeats the
        // pair.
        loadingView?.g()
        LogUtils2.debug("RvLoading--->", "onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingView?.f()
        LogUtils2.debug("RvLoading--->", "onDetachedFromWindow")
    }
}
