package com.transsion.fm.home.operate.provider

import android.graphics.BitmapFactory
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import androidx.databinding.ContentHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Decodes the subject's cover from the assets on the IO dispatcher and shows it in this view.
 */
internal suspend fun ShapeableImageView.feedsRadioCollect(feedsSubject: Content) =
    flow {
        // A null path emits nothing, so the view keeps whatever image it had.
        ContentHelpers.n(feedsSubject)?.let {
            context.assets.open(it).use { ins ->
                emit(BitmapFactory.decodeStream(ins))
            }
        }
    }.flowOn(Dispatchers.IO)
        .catch {}
        .collect {
            // This runs in the caller's context, because flowOn moves only the open and decode to
            // IO. The empty catch drops any failure from them, so the view stays unchanged.
            this.setImageBitmap(it)
        }
