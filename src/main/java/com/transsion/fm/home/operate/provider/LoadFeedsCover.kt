/*
 * Loads a feeds item's cover through a one-shot flow: the bitmap is produced on Dispatchers.IO,
 * upstream errors are dropped by ignoreFeedsError, and collection runs in the caller's context.
 */
package com.transsion.fm.home.operate.provider

import android.graphics.Bitmap
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun loadFeedsCover(feedsSubject: Content, thisApply: ShapeableImageView) = flow<Bitmap> {
    emitFeedsBitmap(feedsSubject, thisApply)
}.flowOn(Dispatchers.IO).catch { e -> ignoreFeedsError(e) }.collect(ResourceFlowCollector(thisApply, 0))
