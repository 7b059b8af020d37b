/*
 * Shows the radio cover image and spins it while playback runs. For each subject it decides
 * whether to keep what is shown, use a cached bitmap, wait for a preload already in progress, or
 * start a load. updateCover is the entry point from preload and subject updates; it records the
 * loaded subject and URL so that repeat calls return early. While a preload of the URL is in
 * flight, it posts showCover, which runs at most three times 120 ms apart; the last run loads
 * directly if the bitmap is still missing. The pending fields describe that one posted retry, and
 * clearPending resets them together, also on detach.
 */
package com.transsion.fm.player.viewcard.radio

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.ad.audioplayerad.AudioPlayerPageNativeContainerView
import com.transsion.fm.appplayer.utils.ImageHelperWrapper as ImageHelper
import com.transsion.fm.player.R
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.viewcard.BaseViewCard
import com.transsion.base.widgets.R as WidgetsR
import com.transsion.baseui.resource.R as BaseUiR

/**
 * 专辑封面显示
 *
 * @param context Context 上下文
 * @param attr AttributeSet? 属性
 * @param defStyleAttr Int 属性
 */
class RadioCoverViewCard @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewCard(context, attr, defStyleAttr) {

    override fun getLayoutResId() =
        layoutRes
    private val layoutRes = R.layout.player_view_header_cover_radio

    private val coverIv: ImageView by lazy { findViewById<ImageView>(R.id.cover_iv) }
    private val nativeAdContainerView: AudioPlayerPageNativeContainerView? by lazy {
        findViewById<AudioPlayerPageNativeContainerView>(R.id.cover_ad_container)
    }

    private val defaultCoverRes = BaseUiR.drawable.ic_radio_default_cover
    /**
     * This is the URL last put on coverIv; updateCover compares it to avoid reloading a cover
     * already shown as a bitmap.
     */
    private var currentUrl: String? = null
    private val coverSizePx = resources.getDimensionPixelSize(WidgetsR.dimen.dp_280)
    /**
     * This pair is recorded once a cover is shown or a load is started; updateCover returns early
     * when both match the incoming subject.
     */
    private var loadedSubjectId: String? = null
    private var loadedUrl: String? = null
    /**
     * These identify the single delayed showCover posted on coverIv; showCover ignores a run whose
     * subject or URL no longer matches them.
     */
    private var pendingUrl: String? = null
    private var pendingSubjectId: String? = null
    private var pendingRunnable: Runnable? = null
    /**
     * This counts showCover runs for the pending request; clearPending resets it to 0.
     */
    private var retryCount: Int = 0

    override fun onViewCreated() {
        val connectivityManager =
            Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val hasNetwork = connectivityManager
            ?.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        // Without a validated network, and unless isFromDownload() is true, the default cover is
        // shown up front; updateCover may replace it later.
        if (!hasNetwork && !isFromDownload()) {
            coverIv.setImageDrawable(resources.getDrawable(defaultCoverRes, null))
        }
    }

    override fun preload(subject: PlayerSubject?) {
        super.preload(subject)
        updateCover(subject)
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        updateCover(subject)
    }

    private var rotateAnimator: ObjectAnimator? = null
    private fun ensureAnimator() {
        if (rotateAnimator == null) {
            // The animator is created once and reused: one full turn every 20 s, linear, repeating
            // forever, so pause and resume continue from the same angle.
            rotateAnimator = ObjectAnimator.ofFloat(coverIv, "rotation", 0f, 360f)
                .apply {
                    duration = 20_000
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                }
        }
    }

    override fun updateWhenVisible(index: Int, data: PageItemData) {
        super.updateWhenVisible(index, data)
    }

    override fun updatePlayerControlState(state: Int) {
        super.updatePlayerControlState(state)
        // State 1 resumes a paused spin or starts a new one; every other code pauses a running
        // spin and leaves the cover at its current angle.
        when (state) {
            1 -> {
                ensureAnimator()
                rotateAnimator?.run {
                    if (isPaused) resume()
                    else if (!isRunning) start()
                }
            }

            2,
            3 -> {
                rotateAnimator?.takeIf { it.isStarted && !it.isPaused }
                    ?.pause()
            }

            else -> {
                rotateAnimator?.takeIf { it.isStarted && !it.isPaused }
                    ?.pause()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Detaching drops the posted retry and any image load and discards the animator, so
        // ensureAnimator builds a new one if the view is used again.
        clearPending()
        rotateAnimator?.cancel()
        rotateAnimator = null
        ImageHelper.cancelImageLoad(coverIv)
        super.onDetachedFromWindow()
    }

    fun clearPending() {
        pendingRunnable?.let { coverIv.removeCallbacks(it) }
        pendingRunnable = null
        pendingUrl = null
        pendingSubjectId = null
        retryCount = 0
    }

    fun preloadNeighbors(subject: PlayerSubject) {
        // Neighbors are preloaded only when the subject is found in subjectList; for example, at
        // index 0 only index 1 is preloaded, with its URL as the cache key.
        val currentIndex = subjectList.indexOfFirst { it.subjectId == subject.subjectId }
        if (currentIndex < 0) return
        val neighbors = arrayListOf<PlayerSubject>().apply {
            subjectList.getOrNull(currentIndex - 1)?.let { add(it) }
            subjectList.getOrNull(currentIndex + 1)?.let { add(it) }
        }
        for (item in neighbors) {
            val url = getCoverUrl(item)
            if (url.isNotEmpty()) {
                ImageHelper.preloadBitmap(context, url, url, coverSizePx)
            }
        }
    }

    fun showCover(subject: PlayerSubject, url: String) {
        // A run whose subject or URL no longer matches the pending request does nothing.
        if (pendingSubjectId != subject.subjectId || pendingUrl != url) return
        retryCount++
        val bmp = ImageHelper.getBitmap(url)
        if (bmp != null) {
            coverIv.setImageBitmap(bmp)
            currentUrl = url
            loadedSubjectId = subject.subjectId
            loadedUrl = url
            clearPending()
            return
        }
        // The URL is checked under the set's own monitor. While the key is still in
        // preloadingKeys, runs 1 and 2 repost after 120 ms and run 3 falls through to a direct
        // load.
        val isPreloading = url.isNotEmpty() && synchronized(ImageHelper.preloadingKeys) {
            ImageHelper.preloadingKeys.contains(url)
        }
        if (isPreloading && retryCount < 3) {
            pendingRunnable = Runnable { showCover(subject, url) }.also {
                coverIv.postDelayed(it, 120L)
            }
            return
        }
        // Once loadImage starts, the request counts as loaded, so updateCover will not restart it
        // for the same subject and URL.
        ImageHelper.loadImage(
            coverIv,
            url,
            coverSizePx,
            0
        )
        loadedSubjectId = subject.subjectId
        loadedUrl = url
        clearPending()
    }

    fun updateCover(subject: PlayerSubject?) {
        if (subject == null) return
        val albumId = subject.belongToAlbum?.albumId
        val url = getCoverUrl(subject)
        // These are captured before anything below changes the view, for the reuse check further
        // down.
        val hasDrawable = coverIv.drawable != null
        val isBitmapDrawable = coverIv.drawable is BitmapDrawable
        val isTheSame = currentUrl == url
        val pendingSubjectIdValue = pendingSubjectId
        // A pending retry for another subject or URL is cancelled first, so it cannot later
        // overwrite this cover.
        if (pendingSubjectIdValue != null &&
            (pendingSubjectIdValue != subject.subjectId || pendingUrl != url)
        ) {
            clearPending()
        }
        // If the subject and URL match the last shown or started load, there is nothing to do.
        if (loadedSubjectId == subject.subjectId && loadedUrl == url) return
        val connectivityManager =
            Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val hasNetwork = connectivityManager
            ?.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        val defaultCover = defaultCoverRes

        // 无网且非下载内容时，只使用内存缓存或默认图
        if (!hasNetwork && !isFromDownload()) {
            val memCache = ImageHelper.getBitmap(url)
            if (memCache != null) {
                coverIv.setImageBitmap(memCache)
                currentUrl = url
                loadedSubjectId = subject.subjectId
                loadedUrl = url
            } else {
                // Not recorded as loaded while showing the default image, so a later call for this
                // subject and URL can still fetch the real cover.
                coverIv.setImageResource(defaultCover)
                currentUrl = null
                loadedSubjectId = null
                loadedUrl = null
            }
            return
        }

        // 有网络或来自下载时
        val downloadedBitmap = ImageHelper.getBitmap(url)
        // A cached bitmap is shown immediately, and the neighbors are warmed.
        if (downloadedBitmap != null) {
            coverIv.setImageBitmap(downloadedBitmap)
            currentUrl = url
            loadedSubjectId = subject.subjectId
            loadedUrl = url
            preloadNeighbors(subject)
            return
        }
        val isPreloading = url.isNotEmpty() && synchronized(ImageHelper.preloadingKeys) {
            ImageHelper.preloadingKeys.contains(url)
        }
        // 正在预加载：延迟重试显示
        if (isPreloading) {
            // A retry already pending for this exact subject and URL is left running rather than
            // restarted.
            if (pendingUrl != url || pendingSubjectId != subject.subjectId) {
                clearPending()
                pendingUrl = url
                pendingSubjectId = subject.subjectId
                retryCount = 0
                pendingRunnable = Runnable { showCover(subject, url) }.also {
                    coverIv.postDelayed(it, 120L)
                }
            }
            return
        }

        // 内存缓存未命中且未在预加载：执行主动加载
        if (isTheSame && url.isNotEmpty() && hasDrawable && isBitmapDrawable) {
            preloadNeighbors(subject)
            return
        }
        currentUrl = url
        if (url.isNotEmpty()) {
            ImageHelper.loadImage(
                coverIv,
                url,
                coverSizePx,
                0
            )
            loadedSubjectId = subject.subjectId
            loadedUrl = url
        } else {
            // When both the subject and album URLs are empty, the default cover is shown and the
            // pair is still recorded, so later calls for it return early at the loaded check.
            coverIv.setImageResource(defaultCover)
            loadedSubjectId = subject.subjectId
            loadedUrl = url
        }

        preloadNeighbors(subject)
    }

    companion object {
        @JvmStatic
        fun getCoverUrl(subject: PlayerSubject): String {
            val subjectCoverUrl = subject.cover?.url.orEmpty()
            val albumCoverUrl = subject.belongToAlbum?.cover?.url.orEmpty()
            return subjectCoverUrl.ifEmpty { albumCoverUrl }
        }
    }
}
