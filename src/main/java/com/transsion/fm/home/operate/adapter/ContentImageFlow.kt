package com.transsion.fm.home.operate.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.databinding.ContentHelpers
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import java.io.InputStream
import kotlinx.coroutines.flow.flow

/**
 * Emits at most one value, the decoded asset at the path ContentHelpers.n returns. Emits nothing when that
 * path is null.
 */
internal fun ShapeableImageView.contentImageFlow(item: Content) = flow {
    ContentHelpers.n(item)?.let {
        val inputStream: InputStream = context.assets.open(it)
        // This is nullable because undecodable data decodes to null, and null is emitted.
        val bitmap: Bitmap? = inputStream.use { stream -> BitmapFactory.decodeStream(stream) }
        emit(bitmap)
    }
}
