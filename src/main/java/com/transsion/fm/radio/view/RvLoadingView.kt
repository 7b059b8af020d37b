/*
 * A FrameLayout that inflates one child layout at construction, chosen by loadingViewType, with
 * layoutResId replacing the type's default layout. The normal and top types look up a LoadingView
 * with id loading and turn its auto animation off. Attaching to a window then calls its g(), and
 * detaching calls release(). The skeleton type keeps no LoadingView, so both window callbacks do
 * nothing for it.
 */
package com.transsion.fm.radio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.transsion.fm.radio.R
import com.transsion.widgetslib.view.LoadingView

/**
 * Container that shows a loading indicator or a skeleton screen.
 */
class RvLoadingView : FrameLayout {
    private var loadingView: LoadingView? = null
    /**
     * The three XML-style constructors keep this default and so always inflate the normal layout.
     */
    private var loadingViewType: Int = LOADING_VIEW_NORMAL
    /**
     * Null selects the default layout of the chosen type.
     */
    private var layoutResId: Int? = null

    companion object {
        const val LOADING_VIEW_NORMAL = 0
        const val LOADING_VIEW_SKELETON = 1
        const val LOADING_VIEW_NORMAL_TOP = 2
    }

    constructor(context: Context) : super(context) {
        inflateLoadingView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLoadingView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLoadingView()
    }

    /**
     * Both fields are set before inflateLoadingView, which reads them.
     */
    constructor(
        context: Context,
        layoutResId: Int = R.layout.view_rv_loading,
        loadingViewType: Int = LOADING_VIEW_NORMAL
    ) : super(context) {
        this.layoutResId = layoutResId
        this.loadingViewType = loadingViewType
        inflateLoadingView()
    }

    /**
     * Leaves layoutResId null, so the type's default layout is used; here the default type is
     * NORMAL_TOP.
     */
    constructor(context: Context, loadingViewType: Int = LOADING_VIEW_NORMAL_TOP) : super(context) {
        this.loadingViewType = loadingViewType
        inflateLoadingView()
    }

    /**
     * Inflates the layout that matches the loading view type.
     */
    private fun inflateLoadingView() {

        when (loadingViewType) {
            LOADING_VIEW_NORMAL -> {
                // Inflated with no parent, so the root's layout_ attributes are not applied, and
                // addView gives it this container's default layout params.
                val rootView =
                    LayoutInflater.from(context).inflate(layoutResId ?: R.layout.view_rv_loading, null)
                loadingView = rootView.findViewById(R.id.loading)
                loadingView?.setAutoAnim(false)
                addView(rootView)
            }

            LOADING_VIEW_SKELETON -> {
                val skeletonView = LayoutInflater.from(context).inflate(
                    layoutResId ?: R.layout.layout_skeleton_screen_show_category, null
                )
                addView(skeletonView)
            }
            LOADING_VIEW_NORMAL_TOP -> {
                val rootView =
                    LayoutInflater.from(context).inflate(layoutResId ?: R.layout.view_rv_loading_fmradio, null)
                loadingView = rootView.findViewById(R.id.loading)
                loadingView?.setAutoAnim(false)
                addView(rootView)
            }
            else -> {
                // An unknown type fails inside the constructor, so no view is created.
                throw IllegalArgumentException("no support loadingViewType")
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // loadingView is null for the skeleton type, so g() is only called for the normal and top
        // types.
        loadingView?.g()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingView?.release()
    }

}
