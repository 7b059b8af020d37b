package com.transsion.fm.radio.detail.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.transsion.fm.radio.detail.adapter.MultiTypeDetailAdapter

/** The schedule page's date list listener: a tapped date row goes to it with its view and position. */
internal var MultiTypeDetailAdapter.onItemListener: OnItemEventListener?
    get() = (getOnItemClickListener() as? DateClickForwarder)?.listener
    set(value) = setOnItemClickListener(value?.let { DateClickForwarder(it) })

private class DateClickForwarder(val listener: OnItemEventListener) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
        listener.onItemClick("date", view, position)
}
