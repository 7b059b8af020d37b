/*
 * Loads a Subject's cover from the app assets by its cover url on Dispatchers.IO and hands the
 * decoded bitmap to a BitmapImageCollector bound to this view.
 */
package com.transsion.syvanix.ui.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.fm.home.operate.adapter.BitmapImageCollector
import com.transsion.syvanix.bean.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Note:BitmapFactory.decodeStream 涉及阻塞操作
 */
suspend fun ShapeableImageView.loadRankingCover(item: Subject) {
    // flowOn moves opening and decoding to IO while collection stays in the caller's context, and
    // the empty catch drops any upstream exception, such as a missing asset, so nothing is emitted
    // then.
    flow {
        // Without a cover url the flow ends with no emission, so the collector is never called.
        val coverPath = item.cover?.url ?: return@flow
        val stream = context?.assets?.open(coverPath)
        val bitmap: Bitmap? = stream.use { BitmapFactory.decodeStream(it) }
        emit(bitmap)
    }.flowOn(Dispatchers.IO)
        .catch {}
        .collect(BitmapImageCollector(this, 2))

}
