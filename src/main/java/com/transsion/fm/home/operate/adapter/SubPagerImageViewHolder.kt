/*
 * Holds a sub-pager item view and finds its image view once, at creation, so binding needs no
 * further lookup.
 */
package com.transsion.fm.home.operate.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.home.R

class SubPagerImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.home_sub_pager_item_image)
}
