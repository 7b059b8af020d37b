/*
 * Decodes the banner's image asset on the caller's dispatcher, then shows it in the holder through
 * the main thread.
 */
package com.transsion.fm.home.operate.adapter

import android.graphics.BitmapFactory
import com.transsion.fm.home.operate.data.BannerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadBannerImage(bannerData: BannerData, holder: SubPagerImageViewHolder) {
    // A missing image or url ends the call and keeps the view unchanged.
    val image = bannerData.image ?: return
    val url = image.url ?: return
    val inputStream = holder.image.context?.assets?.open(url)
    val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
    withContext(Dispatchers.Main) {
        setBannerImage(holder, bitmap)
    }
}
