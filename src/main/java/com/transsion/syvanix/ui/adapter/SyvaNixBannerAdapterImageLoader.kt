/*
 * Decodes a banner item's image from the app's assets by the file name in its image url on the IO
 * dispatcher, then sets the bitmap on the holder's ivCover.
 */
package com.transsion.syvanix.ui.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.transsion.syvanix.bean.BannerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal fun bannerBitmapFlow(item: BannerData, holder: BindingViewHolder): Flow<Bitmap?> = flow {
    val assetName = item.image?.url
    // A null url emits nothing, so the cover keeps whatever it showed before.
    if (assetName != null) {
        emit(holder.binding.ivCover.context?.assets?.open(assetName).use { BitmapFactory.decodeStream(it) })
    }
}

internal suspend fun loadBannerImage(item: BannerData, holder: BindingViewHolder) {
    // If opening or decoding the asset throws, for example because no asset has that name, catch
    // swallows the error and the view is left unchanged.
    bannerBitmapFlow(item, holder)
        .flowOn(Dispatchers.IO)
        .catch {}
        .collect { bitmap ->
            if (bitmap != null) {
                holder.binding.ivCover.setImageBitmap(bitmap)
            }
        }
}
