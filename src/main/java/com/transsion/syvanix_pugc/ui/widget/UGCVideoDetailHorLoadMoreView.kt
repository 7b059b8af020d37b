package com.transsion.syvanix_pugc.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.base.widget.BaseLoadMoreView

/** The footer of the short videos' episode lists while they load more: the horizontal loading row. */
class UGCVideoDetailHorLoadMoreView : BaseLoadMoreView() {

    override fun onCreateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.syvanix_view_ugc_video_item_load_more_hor, parent, false)
        view.addOnAttachStateChangeListener(this)
        return view
    }
}
