/*
 * Supplies the load-more footer view from its own layout and registers the base class as the
 * footer's attach-state listener.
 */
package com.transsion.syvanix_pugc.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.base.widget.BaseLoadMoreView

class SyvaNixLoadMoreView : BaseLoadMoreView() {
    override fun onCreateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.short_tv_view_load_more,
            parent,
            false
        )

        view.addOnAttachStateChangeListener(this)

        return view
    }
}
