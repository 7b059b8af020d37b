/*
 * Reads and decodes the banner item's asset image on the caller's dispatcher, then switches to the
 * main thread to show it as the background.
 */
package com.transsion.fm.home.operate.provider

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.transsion.base.common.data.bean.Content
import androidx.databinding.ContentHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadBannerBackground(
    item: Content,
    adapter: BannerListProvider,
    backgroundView: ImageView
) {
    // Nothing is decoded or set when ContentHelpers.n returns null for this item.
    ContentHelpers.n(item)?.let { cover ->
        val bitmap =
            adapter.context.assets?.open(cover).use { BitmapFactory.decodeStream(it) }
        // ImageView updates must happen on the main thread, while the decode above stays on
        // whatever dispatcher called this.
        withContext(Dispatchers.Main) {
            setBannerBackground(
                backgroundView,
                bitmap
            )
        }
    }
}
