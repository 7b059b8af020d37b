package com.transsion.push.utils

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Logs how long an image load took from start (a System.currentTimeMillis() stamp) and whether it
 * failed; mode tells which request it was (1 with a preview, 2 the preview itself, 3 plain). It
 * never consumes the result, so Glide still sets the image or the error drawable.
 */
class ImageLoadListener(private val start: Long, private val mode: Int) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        Log.w(TAG, "load failed mode=$mode after ${elapsed()} ms url=$model", e)
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "loaded mode=$mode from $dataSource in ${elapsed()} ms")
        }
        return false
    }

    private fun elapsed(): Long = System.currentTimeMillis() - start

    private companion object {
        const val TAG = "ImageLoadListener"
    }
}
