/*
 * Loads a banner image named by the banner's image url from the app assets, decodes it to a bitmap
 * and sets it on this view on the main thread.
 */
package com.transsion.syvanix.ui.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.transsion.syvanix.bean.BannerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 运营系统自定义
 * BitmapFactory.decodeStream 涉及阻塞操作
 */
suspend fun ImageView.loadBannerImage(item: BannerData) {
    // A banner without an image url leaves the view unchanged.
    val coverPath = item.image?.url ?: return
    val stream = context?.assets?.open(coverPath)
    // Opening and decoding run on the caller's dispatcher and use closes the stream afterwards; a
    // null bitmap from decodeStream clears the image.
    val bitmap: Bitmap? = stream.use { BitmapFactory.decodeStream(it) }
    // 切回主线程设置图片
    withContext(Dispatchers.Main) {
        setImageBitmap(bitmap)
    }
}
