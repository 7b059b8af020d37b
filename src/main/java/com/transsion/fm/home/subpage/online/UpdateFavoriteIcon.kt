/*
 * Sets iv_like to the favorite icon only when the bound sound's hasFavorite is true; a null
 * content, sound or favInfo shows the unfavorite icon.
 */
package com.transsion.fm.home.subpage.online

import androidx.appcompat.widget.AppCompatImageView

import com.transsion.fm.home.R

fun MyViewHolder.updateFavoriteIcon() {
    if (content?.sound?.favInfo?.hasFavorite == true) {
        getViewOrNull<AppCompatImageView>(R.id.iv_like)
            ?.setImageResource(R.drawable.ic_category_favorite)
    } else {
        getViewOrNull<AppCompatImageView>(R.id.iv_like)
            ?.setImageResource(R.drawable.ic_category_unfavorite)
    }
}
