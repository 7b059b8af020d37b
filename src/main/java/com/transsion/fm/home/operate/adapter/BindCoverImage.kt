/*
 * Decodes a content's cover on the IO dispatcher and sets it on the view, sending any failure from
 * the emitting side to onCoverError.
 */
package com.transsion.fm.home.operate.adapter

import android.graphics.Bitmap
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 绑定封面图
 */
suspend fun bindCoverImage(content: Content, view: ShapeableImageView) {
    // Only the emission runs on IO; collect stays in the caller's coroutine context, so
    // setImageBitmap is called there.
    flow<Bitmap> { emitCoverBitmap(content, view) }
        .flowOn(Dispatchers.IO)
        .catch { onCoverError(it) }
        .collect { view.setImageBitmap(it) }
}
