/*
 * Binds radio categories into a list built on FMBaseQuickAdapter, which is handed an RvLoadingView
 * with a category skeleton layout. Each row shows the category name and, only when it is above
 * zero, its radio count.
 */
package com.daldalia.xradio.onlineradio.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.onlineradio.bean.OnlineRadioResponseCategoryBean
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView

class OnlineRadioCategoryAdapter(layoutId: Int, context: Context) :
    FMBaseQuickAdapter<OnlineRadioResponseCategoryBean, BaseViewHolder>(
        layoutId,
        RvLoadingView(context, R.layout.layout_skeleton_screen_online_category, 1)
    ) {

    override fun convert(holder: BaseViewHolder, item: OnlineRadioResponseCategoryBean) {
        holder.setText(R.id.tv_category_name, item.name)
        // The visibility is set in both branches because a recycled row may still hold the
        // previous item's state. A count of 0 hides the view, and a count of 3 shows "3".
        if (item.radioCount > 0) {
            holder.getView<TextView>(R.id.tv_radio_count).visibility = View.VISIBLE
            holder.setText(
                R.id.tv_radio_count,
                item.radioCount.toString()
            )
        } else {
            holder.getView<TextView>(R.id.tv_radio_count).visibility = View.GONE
        }
    }
}
