/*
 * Binds each profile item into a list row: title, description, an optional count, a cover image, a
 * play icon and a more button. Two public flags apply to every bound row, and moreClickListener
 * receives the item together with the tapped view.
 */
package com.transsion.fm.ugc.publish.profile

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.utils.getPlayHomeIcon
import com.transsion.baseui.resource.R as BaseUiR
import com.transsion.fm.ugc.publish.R
import imageloader.createBlurHashHelper
import m8.QuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

class ProfileContentAdapter : QuickAdapter<UGCProfileItem, BaseViewHolder>(R.layout.item_ugc_profile_content, null), LoadMoreModule {
    var moreClickListener: ((item: UGCProfileItem, View) -> Unit)? = null
    var showMoreButton = true
    /**
     * Off by default, so rows show no play icon until the owner sets this before binding.
     */
    var playEnabled = false

    override fun convert(holder: BaseViewHolder, item: UGCProfileItem) {
        holder.setText(R.id.ugc_item_title, item.title)
        holder.setText(R.id.ugc_item_description, item.description)
        // An empty count hides its view instead of showing a blank label.
        if (item.count.isNotEmpty()) {
            holder.setVisible(R.id.ugc_item_album_count, true)
            holder.setText(R.id.ugc_item_album_count, item.count)
        } else {
            holder.setVisible(R.id.ugc_item_album_count, false)
        }
        val ivCover = holder.getView<ImageView>(R.id.favorite_item_cover)
        // The placeholder is set first so a recycled row drops the previous item's cover; rows
        // without a cover URL keep the placeholder.
        ivCover.setImageResource(BaseUiR.drawable.ic_cover_placeholder)
        if (item.coverUrl.isNotEmpty()) {
            val request = holder.itemView.context.createBlurHashHelper()
            request.setUrl(item.coverUrl)
            request.placeholderRes = BaseUiR.drawable.ic_cover_placeholder
            request.load2(ivCover)
        }

        val soundId = item.soundId
        // Both conditions must hold: for example, playEnabled true with soundId null gives false,
        // and the icon is hidden.
        val hasSound = playEnabled && !soundId.isNullOrBlank()
        holder.setVisible(R.id.ugc_item_play_icon, hasSound)

        if (hasSound) {
            holder.getView<ImageView>(R.id.ugc_item_play_icon).setImageResource(
                getPlayHomeIcon(SubjectType.AUDIO.value)
            )
        }

        val moreBtn = holder.getView<ImageView>(R.id.ugc_item_more)
        // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
        moreBtn.visibility = if (showMoreButton) View.VISIBLE else View.GONE
        // The listener is read at click time, so setting it after binding still takes effect;
        // while it is null a tap does nothing.
        moreBtn.setOnClickListener { moreClickListener?.invoke(item, it) }
    }
}
