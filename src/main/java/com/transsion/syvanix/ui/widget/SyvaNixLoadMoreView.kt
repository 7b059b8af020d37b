/*
 * Supplies the load-more footer view: it inflates the layout without attaching it and registers
 * this instance as the view's attach-state listener.
 */
package com.transsion.syvanix.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.transsion.syvanix.R
import com.transsion.syvanix.base.widget.BaseLoadMoreView

class SyvaNixLoadMoreView:BaseLoadMoreView() {

    override fun onCreateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.short_tv_view_load_more, parent, false)
        view.addOnAttachStateChangeListener(this)
        return view
    }
}
