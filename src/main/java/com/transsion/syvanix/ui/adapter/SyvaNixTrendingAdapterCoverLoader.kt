/*
 * Shows a subject's built-in cover in a trending image view by decoding the asset named by its
 * cover url on the IO dispatcher.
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

internal fun trendingCoverFlow(item: Subject, view: AppCompatImageView): Flow<Bitmap?> = flow {
    val assetName = item.cover?.url
    // With no cover url the flow completes without emitting, and nothing is set.
    if (assetName != null) {
        emit(view.context.assets.open(assetName).use { BitmapFactory.decodeStream(it) })
    }
}

internal suspend fun loadTrendingBuiltInCover(item: Subject, view: AppCompatImageView) {
    trendingCoverFlow(item, view)
        .flowOn(Dispatchers.IO)
        .catch {}
        .collect { bitmap ->
            if (bitmap != null) {
                view.setImageBitmap(bitmap)
            }
        }
}
