package com.transsion.fm.home.operate.adapter

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * 设置筛选项位图
 *
 * @param imageView 图片视图
 * @param bitmap 位图
 */
internal fun setFilterBitmap(imageView: ImageView, bitmap: Bitmap?) {
    // A null bitmap clears the image.
    imageView.setImageBitmap(bitmap)
}
