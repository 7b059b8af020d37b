package com.transsion.fm.home.operate.provider

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import androidx.databinding.g_2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Bitmap>.emitFeedsBitmap(
    feedsSubject: Content, thisApply: ShapeableImageView
) {
    // Emits nothing when g_2.n returns null, so the collector receives no bitmap.
    g_2.n(feedsSubject)?.let { coverUri ->
        emit(thisApply.context.assets.open(coverUri).use { BitmapFactory.decodeStream(it) })
    }
}
