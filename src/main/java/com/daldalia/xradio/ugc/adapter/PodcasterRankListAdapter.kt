package com.daldalia.xradio.ugc.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.ugc.bean.Record
import unnamed.DeviceUtils

/**
 * The podcaster ranking below the top three: rank, round avatar and name; pages load as the list
 * reaches its end.
 */
class PodcasterRankListAdapter :
    BaseQuickAdapter<Record, BaseViewHolder>(R.layout.item_podcaster_rank), LoadMoreModule {

    /** Shows the error view in place of the (emptied) list. */
    fun setErrorView(view: android.view.View) {
        setList(null)
        setEmptyView(view)
    }

    override fun convert(holder: BaseViewHolder, item: Record) {
        holder.setText(R.id.tv_rank, item.rankNum.toString())
        holder.setText(R.id.tv_name, item.nickName)
        val placeholder = if (DeviceUtils.isDarkMode(context)) R.drawable.ic_img_portrait_default_darkmode
        else R.drawable.ic_img_portrait_default_lightmode
        Glide.with(context).load(item.avatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(placeholder)
            .into(holder.getView<ImageView>(R.id.iv_avatar))
    }
}
