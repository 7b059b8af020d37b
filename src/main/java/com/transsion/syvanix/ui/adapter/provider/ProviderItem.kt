package com.transsion.syvanix.ui.adapter.provider

import androidx.appcompat.widget.AppCompatTextView
import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.syvanix.R
import com.transsion.syvanix.model.CategoryItemBean

/**
 * One subject row of a category list (a CategoryItemBean and its subject), in the play-list row
 * layout: cover, title, description and score. [type] is the row's view type.
 */
class ProviderItem(private val type: Int) : com.chad.library.adapter.base.provider.BaseItemProvider<Any>() {

    override val layoutId: Int
        get() = R.layout.adapter_play_list

    override val itemViewType: Int
        get() = type

    override fun convert(holder: BaseViewHolder, item: Any) {
        val subject = (item as CategoryItemBean).subject ?: return
        holder.getViewOrNull<AppCompatTextView>(R.id.tv_title)?.text = subject.title
        holder.getViewOrNull<AppCompatTextView>(R.id.tv_desc)?.text = subject.description
        holder.getViewOrNull<AppCompatTextView>(R.id.tv_score)?.text = subject.imdbRate
        holder.getViewOrNull<ShapeableImageView>(R.id.iv_cover)?.let { cover ->
            val loader = ImageLoader.with(cover.context)
            loader.url = subject.cover?.url.orEmpty()
            loader.tag = subject.cover?.thumbnail.orEmpty()
            loader.rounded = true
            loader.load2(cover)
        }
    }
}
