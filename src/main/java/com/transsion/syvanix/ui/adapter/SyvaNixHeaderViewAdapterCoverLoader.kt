/*
 * Decodes a subject's cover from the app's assets by the file name in its cover url on the IO
 * dispatcher, then shows the bitmap in the given image view.
 */
package com.transsion.syvanix.ui.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.appcompat.widget.AppCompatImageView
import com.transsion.syvanix.bean.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal fun headerCoverFlow(item: Subject, view: AppCompatImageView): Flow<Bitmap?> = flow {
    val assetName = item.cover?.url
    if (assetName != null) {
        // use closes the asset stream even if decoding throws.
        emit(view.context.assets.open(assetName).use { BitmapFactory.decodeStream(it) })
    }
}

internal suspend fun loadHeaderBuiltInCover(item: Subject, view: AppCompatImageView) {
    headerCoverFlow(item, view)
        .flowOn(Dispatchers.IO)
        .catch {}
        .collect { bitmap ->
            if (bitmap != null) {
                // Runs in the calling coroutine's context, because flowOn moves only the opening
                // and decoding to IO.
                view.setImageBitmap(bitmap)
            }
        }
}
