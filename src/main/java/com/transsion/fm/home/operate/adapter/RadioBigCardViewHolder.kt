/*
 * Holds a radio card's view and looks up its cover ImageView once, so every bind reuses that
 * reference.
 */
package com.transsion.fm.home.operate.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.home.R

class RadioBigCardViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.provider_radio_big_item_image)
}
