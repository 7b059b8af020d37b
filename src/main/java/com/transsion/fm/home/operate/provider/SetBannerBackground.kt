/*
 * Shows the decoded bitmap in the banner background; loadBannerBackground calls it on the main
 * thread.
 */
package com.transsion.fm.home.operate.provider

import android.graphics.Bitmap
import android.widget.ImageView

internal fun setBannerBackground(
    backgroundView: ImageView,
    bitmap: Bitmap
) = backgroundView.setImageBitmap(bitmap)
