/*
 * Binds region rows for the region chooser grid: each item is cast to RegionBean and shown as its
 * country name, an optional flag image and a selected or unselected look. The selection lives in
 * selectedRegion, which the dialog sets from storage and on clicks. A row counts as selected when
 * its countryCode equals that region's, so a separately parsed copy of the same region still
 * matches.
 */
package com.transsion.fm.home.region

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.CommonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.baseui.resource.R.color
import com.transsion.fm.home.R
import compat.ColorResolver as TaskHelper
import app.image.ImageConfig
import media.ImageHelper
import com.chad.library.adapter.base.module.LoadMoreModule

class RegionAdapter(layoutResId: Int, data: MutableList<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    var selectedRegion: RegionBean? = null

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Every list item must be a RegionBean; the cast throws otherwise, even though the
        // adapter's element type is Any.
        val regionBean = item as RegionBean
        helper.getViewOrNull<TextView>(R.id.tv_region)?.let {
            it.text = regionBean.countryName
        }
        // True only when the url is non-null and non-empty: a null flag or url makes the left side
        // null, and null == false is false, so the image is hidden.
        if (regionBean.flag?.url?.isEmpty() == false) {
            helper.getViewOrNull<ImageView>(R.id.iv_region)?.let {
                it.visibility = View.VISIBLE
                val width = ImageConfig.halfScreenWidth
                val imageLoader = ImageHelper.createBlurHashHelper(context)
                imageLoader.setUrl(regionBean.flag?.url)
                imageLoader.width = CommonUtils.c(32f)
                imageLoader.load2(it)
            }
        } else {
            helper.getViewOrNull<ImageView>(R.id.iv_region)?.let {
                it.visibility = View.GONE
            }
        }
        // Copied to a local so the mutable property can be smart-cast; both branches set text
        // colour and background because recycled holders keep the previous row's look.
        val selected = selectedRegion
        if (selected != null && selected.countryCode == regionBean.countryCode) {
            helper.getViewOrNull<TextView>(R.id.tv_region)
                ?.setTextColor(ContextCompat.getColor(CommonUtils.f(), color.brand))
            helper.itemView.background = TaskHelper.getDrawable(context, R.drawable.bg_item_select_region_text)
        } else {
            helper.getViewOrNull<TextView>(R.id.tv_region)
                ?.setTextColor(ContextCompat.getColor(CommonUtils.f(), color.white_60))
            helper.itemView.background = TaskHelper.getDrawable(context, R.drawable.bg_item_region_text)
        }
    }

}
