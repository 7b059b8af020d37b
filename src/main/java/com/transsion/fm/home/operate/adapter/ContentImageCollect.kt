/*
 * Shows a content item's asset image in this view and ignores any load failure.
 */
package com.transsion.fm.home.operate.adapter

import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun ShapeableImageView.collectContentImage(item: Content) {
    // flowOn moves only the upstream asset read to IO, so collect still runs on the caller's
    // context.
    contentImageFlow(item)
        .flowOn(Dispatchers.IO)
        .catch { cause -> cause.contentImageError() }
        .collect { res ->
            this.setImageBitmap(res)
        }
}
