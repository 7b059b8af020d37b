/*
 * A FrameLayout that inflates one layout, view_rv_empty unless another id is passed, and adds it
 * as its only child during construction.
 */
package com.daldalia.xradio.views.rvloademptyerrorview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.daldalia.xradio.R

class RvEmptyView @JvmOverloads constructor(
    context: Context,
    emptyViewId: Int = R.layout.view_rv_empty,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var emptyViewId: Int = 0

    init {
        // The field must be set before initView, because inflateView reads it and init blocks run
        // in declaration order.
        this.emptyViewId = emptyViewId
        initView()
    }

    private fun inflateView() {
        val inflater = LayoutInflater.from(context)
        // With a null parent, the root's layout_ attributes are ignored and the child gets the
        // frame's default params.
        addView(inflater.inflate(emptyViewId, null))
    }

    private fun initView() {
        inflateView()
    }
}
