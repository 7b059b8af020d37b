/*
 * Puts the decoded banner bitmap into the holder's image; null clears it.
 */
package com.transsion.fm.home.operate.adapter

import android.graphics.Bitmap

internal fun setBannerImage(holder: SubPagerImageViewHolder, bitmap: Bitmap?) {
    holder.image.setImageBitmap(bitmap)
}
