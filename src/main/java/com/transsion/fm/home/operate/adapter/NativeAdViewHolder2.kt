/*
 * Holds the item view for a native ad and looks up its NativeWrapperAdView once, when the holder
 * is created.
 */
package com.transsion.fm.home.operate.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.fm.home.R

class NativeAdViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    val adView: NativeWrapperAdView = view.findViewById(R.id.native_ad_view)
}
