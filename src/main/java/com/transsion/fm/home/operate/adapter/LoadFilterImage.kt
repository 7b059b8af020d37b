/*
 * Decodes a filter item's image from app assets and shows it, moving only the view update to the
 * main dispatcher.
 */
package com.transsion.fm.home.operate.adapter

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.transsion.fm.home.operate.data.FilterItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载筛选项图像
 *
 * @param filterItem 筛选项数据
 * @param imageView 图片控件
 */
internal suspend fun loadFilterImage(
    filterItem: FilterItem,
    imageView: ImageView
) {
    // Without an image url nothing is loaded and the view is left unchanged.
    filterItem.image?.url?.apply {
        // Decoding runs on the caller's dispatcher; this function switches context only for the
        // view update.
        val bitmap = imageView.context?.assets?.open(this).use { BitmapFactory.decodeStream(it) }
        withContext(Dispatchers.Main) { setFilterBitmap(imageView, bitmap) }
    }
}
