/*
 * Loads a subject's cover from the app's bundled assets, using the cover URL as the asset path,
 * and passes the decoded bitmap to a BitmapImageCollector bound to the view. Opening and decoding
 * run on the IO dispatcher through flowOn, while collection stays in the caller's context.
 */
package com.transsion.syvanix_pugc.ui.adapter

import android.graphics.BitmapFactory
import androidx.appcompat.widget.AppCompatImageView
import com.transsion.syvanix.ui.adapter.BitmapImageCollector
import com.transsion.syvanix_pugc.bean.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class BuiltInCoverLoader(private val item: Subject, private val view: AppCompatImageView) {
    suspend fun load() {
        flow {
            // A null cover or URL ends the flow without emitting anything.
            item.cover?.url?.let { assetsPath ->
                    val stream = view.context.assets.open(assetsPath)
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
