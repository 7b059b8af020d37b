/*
 * Decodes an asset image picked for a Content item and emits it as one Bitmap into the calling
 * flow.
 */
package com.transsion.fm.home.operate.provider

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import androidx.databinding.ContentHelpers
import kotlinx.coroutines.flow.FlowCollector

/**
 * Called from the flow in loadFeedsCover, so the asset read and decode run on its IO dispatcher.
 */
internal suspend fun FlowCollector<Bitmap>.emitFeedsBitmap(
    feedsSubject: Content, thisApply: ShapeableImageView
) {
    // Emits nothing when ContentHelpers.n returns null, so the collector receives no bitmap.
    ContentHelpers.n(feedsSubject)?.let { coverUri ->
        emit(thisApply.context.assets.open(coverUri).use { BitmapFactory.decodeStream(it) })
    }
}
