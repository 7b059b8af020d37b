package com.transsion.syvanix_pugc.base.widget

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The footer a list shows while it loads more items. Subclasses inflate their own footer in
 * [onCreateView] and register this view as the footer's attach-state listener, so [isShowing]
 * tells whether the footer is on screen. The list adapters take it as the app's load-more footer
 * (spinner, "no more" and error states), whose root is watched the same way.
 */
open class BaseLoadMoreView : com.transsion.base.widgets.view.BaseLoadMoreView(), View.OnAttachStateChangeListener {

    /** The footer view last attached, or null before the first attach. */
    var footerView: View? = null
        private set

    var isShowing = false
        private set

    /** Builds the footer for the list [parent]; the plain footer is an empty frame. */
    open fun onCreateView(parent: ViewGroup): View {
        val view = FrameLayout(parent.context)
        view.addOnAttachStateChangeListener(this)
        return view
    }

    override fun getRootView(parent: ViewGroup): View =
        super.getRootView(parent).also { it.addOnAttachStateChangeListener(this) }

    override fun onViewAttachedToWindow(v: View) {
        footerView = v
        isShowing = true
    }

    override fun onViewDetachedFromWindow(v: View) {
        isShowing = false
    }
}
