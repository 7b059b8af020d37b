package com.transsion.syvanix_pugc.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.syvanix_pugc.ui.widget.SyvaNixDownloadEpItemView

class EpisodeViewHolder(view: SyvaNixDownloadEpItemView) : BaseViewHolder(view) {
    /**
     * Keeps the view typed as SyvaNixDownloadEpItemView so binders need no cast.
     */
    val epItemView = view
}
