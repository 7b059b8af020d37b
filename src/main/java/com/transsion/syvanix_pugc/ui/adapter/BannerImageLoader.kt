/*
 * Decodes a banner's bundled asset image, whose path is the item's image URL, and shows it in the
 * view; a missing image or URL does nothing.
 */
package com.transsion.syvanix_pugc.ui.adapter

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.transsion.syvanix_pugc.bean.BannerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerImageLoader(private val item: BannerData, private val imageView: ImageView) {
    suspend fun load() {
        item.image?.url?.let { assetsPath ->
            val stream = imageView.context?.assets?.open(assetsPath)
            val bitmap = stream.use { BitmapFactory.decodeStream(it) }
            // Only the view update moves to the main thread; opening and decoding the asset run on
            // whatever dispatcher the caller uses.
            withContext(Dispatchers.Main) {
                imageView.setImageBitmap(bitmap)
            }
        }
    }
}
