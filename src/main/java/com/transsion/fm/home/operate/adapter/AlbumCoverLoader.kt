/*
 * Decodes the item's cover asset on the caller's dispatcher, then sets it on the view through the
 * main thread.
 */
package com.transsion.fm.home.operate.adapter

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.transsion.fm.home.operate.data.AlbumBannerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAlbumCover(item: AlbumBannerItem, ivCover: ImageView) {
    // A null url returns early and leaves the view unchanged.
    val url = item.cover.url ?: return
    val inputStream = ivCover.context?.assets?.open(url)
    val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
    withContext(Dispatchers.Main) {
        setAlbumCover(ivCover, bitmap)
    }
}
