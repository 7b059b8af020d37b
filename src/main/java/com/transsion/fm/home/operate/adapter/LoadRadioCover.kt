/*
 * Decodes a radio subject's cover from app assets and sets it on the holder's image through
 * setRadioBitmap on the main dispatcher.
 */
package com.transsion.fm.home.operate.adapter

import android.graphics.BitmapFactory
import com.transsion.base.common.data.bean.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载无线电封面
 *
 * @param sound 数据源
 * @param holder 列表项视图持有者
 */
internal suspend fun loadRadioCover(
    sound: Subject,
    holder: RadioBigCardViewHolder
) {
    sound.cover?.url?.apply {
        // If the view has no context, bitmap is null and is still passed to setRadioBitmap.
        val bitmap = holder.image.context?.assets?.open(this)?.use {
            BitmapFactory.decodeStream(it)
        }
        withContext(Dispatchers.Main) { setRadioBitmap(holder, bitmap) }
    }
}
