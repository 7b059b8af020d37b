package com.transsion.fm.me.feedback

import android.net.Uri
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.baseui.resource.R as BaseUiR
import com.transsion.fm.me.R
import imageloader.ImageHelper
import java.io.File

/**
 * The feedback screen's screenshots: the picked photos and, while fewer than three, the add tile
 * (a PhotoEntity marked isAdd). A tap hands the tapped entry to [onItemClick].
 */
class ScreenshotAdapter(private val onItemClick: (PhotoEntity) -> Unit) :
    BaseQuickAdapter<PhotoEntity, BaseViewHolder>(R.layout.item_feedback_img_add) {

    override fun convert(holder: BaseViewHolder, item: PhotoEntity) {
        val image = holder.itemView as? ImageView
        if (image != null) {
            if (item.isAdd) {
                image.scaleType = ImageView.ScaleType.CENTER_INSIDE
                image.setImageResource(BaseUiR.drawable.ic_add)
            } else {
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageHelper.with(image.context).setUrl(Uri.fromFile(File(item.localPath ?: "")).toString())
                    .load(image)
            }
        }
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
