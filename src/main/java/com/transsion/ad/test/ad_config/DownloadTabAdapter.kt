package com.transsion.ad.test.ad_config

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.album.detail.bean.SoundDownloadTabBean

/**
 * The episode-range tabs of the sound download sheet ("1-50", "51-100", ...). Each row is a text
 * view showing the range; the selected tab's row is marked selected so its style can follow.
 */
class DownloadTabAdapter(layoutResId: Int) :
    BaseQuickAdapter<SoundDownloadTabBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: SoundDownloadTabBean) {
        val row = holder.itemView
        (row as? TextView)?.text = item.name
        row.isSelected = item.isSelected
    }
}
