/*
 * Reads a ranking subject's cover bitmap from bundled assets on the IO dispatcher and collects it
 * into the ShapeableImageView through a BitmapImageCollector.
 */
package com.transsion.syvanix_pugc.ui.adapter

import android.graphics.BitmapFactory
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.fm.home.operate.adapter.BitmapImageCollector
import com.transsion.syvanix_pugc.bean.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RankingImageLoader(private val item: Subject, private val view: ShapeableImageView) {
    suspend fun load() {
        flow {
            // The cover URL serves as the asset path; when the cover or its URL is null, nothing
            // is emitted.
            item.cover?.url?.let { assetsPath ->
                    val stream = view.context?.assets?.open(assetsPath)
                    // use closes the stream even when decoding throws.
                    val bitmap = stream.use { BitmapFactory.decodeStream(it) }
                    emit(bitmap)
                }
        }
            .flowOn(Dispatchers.IO)
            .catch {
                // loading errors are ignored
            }
            .collect(BitmapImageCollector(view, 3))
    }
}
