package com.transsion.fm.home.operate.adapter

import android.graphics.Bitmap

/**
 * 设置无线电位图
 *
 * @param holder 列表项视图持有者
 * @param bitmap 位图
 */
internal fun setRadioBitmap(holder: RadioBigCardViewHolder, bitmap: Bitmap?) {
    // A null bitmap clears the holder's image.
    holder.image.setImageBitmap(bitmap)
}
