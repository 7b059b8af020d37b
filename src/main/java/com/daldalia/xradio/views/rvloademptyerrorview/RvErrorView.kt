/*
 * A FrameLayout that inflates an error layout during construction and forwards clicks on its
 * R.id.retry view to a listener. The listener is read at click time, so it may be set later;
 * clicks made before it is set do nothing.
 */
package com.daldalia.xradio.views.rvloademptyerrorview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.daldalia.xradio.R

open class RvErrorView @JvmOverloads constructor(
    context: Context,
    errorViewId: Int = R.layout.view_rv_error,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var retryButton: TextView? = null
    private var errorViewId: Int = 0
    private var retryListener: OnRetryClickListener? = null

    init {
        this.errorViewId = errorViewId
        initView()
    }

    /**
     * inflateView runs from the base init block, so an override executes before any subclass
     * property initializers.
     */
    open fun inflateView() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(errorViewId, null)
        // If the layout has no R.id.retry view, the safe call skips wiring the click.
        retryButton = view.findViewById(R.id.retry)
        retryButton?.setOnClickListener { v ->
            onRetryButtonClick(v)
        }
        addView(view)
    }

    private fun onRetryButtonClick(v: View) {
        retryListener?.onRetryClick()
    }

    private fun initView() {
        inflateView()
    }

    interface OnRetryClickListener {
        fun onRetryClick()
    }

    fun setOnRetryClickListener(listener: OnRetryClickListener) {
        retryListener = listener
    }
}
