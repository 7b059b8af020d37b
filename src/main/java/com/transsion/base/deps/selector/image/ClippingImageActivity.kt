package com.transsion.base.deps.selector.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import app.binding3.ActivityClipImageBinding
import app.callbacks2.ClipImageClickListener
import app.support.AppLogUtils
import com.transsion.base.BasePageActivity
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File

/**
 * The crop screen: shows the picture named by the "uri" extra in the crop frame; back closes it,
 * done cuts the frame's square (clip modes 1 and 2) or the whole view into a file under outputDir.
 * The "source" extra is the clip mode.
 */
open class ClippingImageActivity : BasePageActivity<ActivityClipImageBinding>() {
    val logTag = "ClippingImageActivity"
    var clipMode = 0
    var outputDir: String? = null
    var clipWidth = 0
    var clipHeight = 0
    var clipPixels = 0
    var disposable: Disposable? = null

    override fun getViewBinding(): ActivityClipImageBinding = ActivityClipImageBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clipMode = intent.getIntExtra("source", 0)
        outputDir = File(externalCacheDir ?: cacheDir, "clip").absolutePath
        binding.backButton.setOnClickListener(ClipImageClickListener(this, 0))
        binding.doneText.setOnClickListener(ClipImageClickListener(this, 1))
        val uri = intent.getStringExtra("uri")
        val bitmap = uri?.let { loadBitmap(it) }
        if (bitmap == null) {
            AppLogUtils.logError(logTag, "no picture to clip, uri=$uri", false)
            finish()
            return
        }
        binding.clipImageView.setImageBitmap(bitmap)
    }

    /** Decodes the picture at most about twice the screen's size on its longer side. */
    private fun loadBitmap(uri: String): Bitmap? {
        val source = if (uri.startsWith("/")) Uri.fromFile(File(uri)) else Uri.parse(uri)
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            val limit = 2 * maxOf(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > limit && limit > 0) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            AppLogUtils.logError(logTag, "load picture failed: $e", false)
            null
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
