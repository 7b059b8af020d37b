/*
 * Shows the decoded bitmap in the banner cover view; loadBannerCover calls it on the main thread.
 */
package com.transsion.fm.home.operate.provider

import android.graphics.Bitmap
import com.google.android.material.imageview.ShapeableImageView

internal fun setBannerCover(
    cover: ShapeableImageView,
    bitmap: Bitmap
) = cover.setImageBitmap(bitmap)
