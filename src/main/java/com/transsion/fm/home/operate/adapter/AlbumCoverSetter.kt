/*
 * Shows a decoded cover on the view; a null bitmap clears it.
 */
package com.transsion.fm.home.operate.adapter

import android.graphics.Bitmap
import android.widget.ImageView

internal fun setAlbumCover(ivCover: ImageView, bitmap: Bitmap?) {
    ivCover.setImageBitmap(bitmap)
}
