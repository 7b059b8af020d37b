package au

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Logs how long an image took to load (from begin, wall-clock millis), or that it failed.
 * kind names the request: 0 the full image with its thumbnail, 1 the image over a blur-hash
 * placeholder, 2 the plain image. tag, when given, is added to the line. Glide's own handling goes on.
 */
class LoadTimeListener(private val begin: Long, private val tag: Any?, private val kind: Int) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Log.w(TAG, "load failed kind=$kind ${tag ?: ""} model=$model: ${e?.message}")
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        Log.d(TAG, "loaded kind=$kind ${tag ?: ""} in ${System.currentTimeMillis() - begin} ms from $dataSource")
        return false
    }

    private companion object {
        const val TAG = "ImageHelper"
    }
}
