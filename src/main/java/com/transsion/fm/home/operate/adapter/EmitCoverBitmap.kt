/*
 * Takes the cover path from ContentHelpers.n, opens it from the view's app assets, decodes it and
 * emits the bitmap to the flow collected in bindCoverImage.
 */
package com.transsion.fm.home.operate.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import androidx.databinding.ContentHelpers
import kotlinx.coroutines.flow.FlowCollector

/**
 * 发射封面Bitmap
 */
internal suspend fun FlowCollector<Bitmap>.emitCoverBitmap(
    content: Content,
    view: ShapeableImageView
) {
    val coverUrl = ContentHelpers.n(content)
    // A null path emits nothing, so the collector never sets an image and the view keeps its
    // current one.
    if (coverUrl != null) {
        val bitmap = view.context.assets.open(coverUrl).use { open -> BitmapFactory.decodeStream(open) }
        emit(bitmap)
    }
}
