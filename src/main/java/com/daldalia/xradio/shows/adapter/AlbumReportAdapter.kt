/*
 * Binds each AlbumReportBean into one selectable row: the display form of its name fills the title
 * and its isSelected flag sets the radio button, while a one-row skeleton layout is given to the
 * base adapter as its loading view.
 */
package com.daldalia.xradio.shows.adapter

import android.content.Context
import android.widget.RadioButton
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.bean.AlbumReportBean
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView
import unnamed.TextUtil

class AlbumReportAdapter(layoutId: Int, context: Context) :
    FMBaseQuickAdapter<AlbumReportBean, BaseViewHolder>(
        layoutId,
        RvLoadingView(context, R.layout.layout_skeleton_screen_online_category, 1),
    ) {
    override fun convert(holder: BaseViewHolder, item: AlbumReportBean) {
        holder.setText(R.id.tv_report_title, TextUtil.getDisplayText(item.name))
        holder.getView<RadioButton>(R.id.radio_btn).setChecked(item.isSelected)
    }
}
