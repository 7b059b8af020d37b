/*
 * Holds a view holder whose typed episodeItemView field gives direct access to the
 * SyvaNixDownloadEpItemView it wraps.
 */
package com.transsion.syvanix.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.syvanix.ui.widget.SyvaNixDownloadEpItemView

class SyvaNixDownloadEpListAdapter {
    class EpisodeViewHolder(
        val episodeItemView: SyvaNixDownloadEpItemView
    ) : BaseViewHolder(episodeItemView)
}
