/*
 * Loads remote images into ImageView widgets and keeps a memory cache of preloaded bitmaps.
 * preloadBitmap fetches the full image on an IO coroutine and caches it under the small image's
 * URL, which getBitmap reads; loadImage never touches that cache. The cache is guarded by lock,
 * and in-flight keys by synchronizing on preloadingKeys.
 */
package com.transsion.fm.appplayer.utils

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.image.ImageConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import media.ImageHelper

// ==================== ImageHelperWrapper 主逻辑 ====================
object ImageHelperWrapper {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val preloadingKeys = mutableSetOf<String>()
    private val lock = Any()
    private val memoryCache: BitmapCache = run {
        // One eighth of the max heap, in KB like sizeOf: a 256 MB heap gives 32768 KB.
        val maxMemoryKB = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        BitmapCache(maxMemoryKB / 8)
    }

    fun cancelImageLoad(view: ImageView) {
        var ctx = view.context
        var activity: android.app.Activity? = null
        // Finds the hosting Activity through the wrapper chain; clearing is skipped once it is
        // destroyed or finishing.
        while (ctx is ContextWrapper) {
            if (ctx is android.app.Activity) { activity = ctx; break }
            ctx = ctx.baseContext
        }
        if (activity?.isDestroyed == true || activity?.isFinishing == true) return
        Glide.with(view).clear(view)
    }

    fun getBitmap(key: String): Bitmap? {
        if (key.isEmpty()) return null
        synchronized(lock) {
            val bitmap = memoryCache[key]
            // A recycled bitmap is evicted and reported as a miss.
            if (bitmap?.isRecycled == true) memoryCache.remove(key)
            else return bitmap
        }
        return null
    }

    fun loadImage(
        view: ImageView,
        url: String,
        size: Int,
        defaultRes: Int
    ) {
        if (url.isEmpty()) {
            if (defaultRes > 0)  view.setImageResource(defaultRes)
            return
        }

        // A positive defaultRes picks the blur-hash helper with that placeholder; otherwise Glide
        // loads at size by size.
        if (defaultRes > 0) {
            val placeholder = ImageConfig.halfScreenWidth
            ImageHelper.createBlurHashHelper(view.context).apply {
                this.url = url
                this.width = size
                this.placeholderRes = defaultRes
            }.into(view)
        } else {
            Glide.with(view.context)
                .load(url)
                .override(size, size)
                .into(view)
        }
    }

    // 预加载图片到内存缓存，以miniUrl为缓存键
    fun preloadBitmap(context: Context, miniUrl: String, fullUrl: String, size: Int) {
        if (miniUrl.isEmpty() || fullUrl.isEmpty()) return

        // 小图缓存命中，不需要加载大图
        val cacheHit = synchronized(lock) { memoryCache.get(miniUrl) != null }
        if (cacheHit) return

        // 标记小图加载中
        synchronized(preloadingKeys) {
            // add fails when the key is already in flight, so a second call returns without
            // starting another download.
            if (!preloadingKeys.add(miniUrl)) {
                return
            }
        }

        // 预加载大图
        val appCtx = context.applicationContext
        scope.launch {
            try {
                // get() blocks this IO thread until decoding finishes or throws.
                val bitmap = Glide.with(appCtx)
                    .asBitmap()
                    .load(fullUrl)
                    .submit(size, size)
                    .get()
                synchronized(lock) { memoryCache.put(miniUrl, bitmap) }
            } catch (e: Exception) {
                // 预加载失败时忽略，下次可重新尝试
            } finally {
                // Removing the mark in finally lets a failed preload be retried.
                synchronized(preloadingKeys) { preloadingKeys.remove(miniUrl) }
            }
        }
    }
}
