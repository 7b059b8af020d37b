/*
 * Same steps as the background loader, but the decoded asset image goes into the banner's
 * ShapeableImageView cover.
 */
package com.transsion.fm.home.operate.provider

import android.graphics.BitmapFactory
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import androidx.databinding.ContentHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadBannerCover(
    item: Content,
    adapter: BannerListProvider,
    cover: ShapeableImageView
) {
    // Nothing is decoded or set when ContentHelpers.n returns null for this item.
    ContentHelpers.n(item)?.let { coverUri ->
        val bitmap =
            adapter.context.assets?.open(coverUri).use { BitmapFactory.decodeStream(it) }
        // Only setting the image moves to the main thread; the asset open and decode above run on
        // the calling coroutine's dispatcher.
        withContext(Dispatchers.Main) {
            setBannerCover(
                cover,
                bitmap
            )
        }
    }
}
