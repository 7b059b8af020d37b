/*
 * Shows the cover image of the card's subject, using the subject's own cover URL, else its album's
 * cover URL, else a placeholder drawable. updatePlayerSubject takes one of four paths: a bitmap
 * handed back at once by ImageHelper.getBitmap, no action when the same URL already shows a
 * bitmap, an asynchronous load, or the placeholder. lastCoverUrl remembers the URL last applied,
 * which makes the no-action path possible. After any non-null subject, the covers of its
 * neighbours in subjectList are preloaded, and a pending load is cancelled on detach.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.AttributeSet
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.ad.audioplayerad.AudioPlayerPageNativeContainerView
import com.transsion.fm.appplayer.utils.ImageHelperWrapper as ImageHelper
import com.transsion.fm.player.R
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.viewcard.BaseViewCard
import com.transsion.baseui.resource.R as BaseUiR

class AudioCoverViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseViewCard(context, attrs, defStyle) {

    companion object {
        /**
         * A null cover or url counts as empty, and the subject's URL wins over the album's. For
         * example, a null subject cover with album URL "a" gives "a", and both missing gives "",
         * which ends in the placeholder.
         */
        private fun resolveCoverUrl(subject: PlayerSubject): String {
            val subjectUrl = subject.cover?.url ?: ""
            val albumUrl = subject.belongToAlbum?.cover?.url ?: ""
            return subjectUrl.ifEmpty { albumUrl }
        }
    }

    /**
     * Read lazily and used as the target size for both the load and the neighbour preloads.
     */
    private val coverSize by lazy {
        context.resources.getDimensionPixelSize(R.dimen.player_audio_cover_size)
    }
    private val coverIv by lazyView<ImageView>(R.id.player_cover_main)
    private val nativeAdContainerView by lazyView<AudioPlayerPageNativeContainerView>(R.id.player_native_ad_container)
    /**
     * Null until the first subject arrives, so the first comparison always counts as a change.
     */
    private var lastCoverUrl: String? = null

    private val placeholderResId: Int = BaseUiR.drawable.ic_cover_placeholder

    override fun getLayoutResId(): Int = R.layout.player_view_header_cover_audio

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        if (subject == null) return
        val coverUrl = resolveCoverUrl(subject)
        val coverUrlChanged = lastCoverUrl != coverUrl
        // Only a BitmapDrawable counts as an already rendered cover.
        val hasRenderedDrawable = coverIv.drawable is BitmapDrawable
        val directBitmap = ImageHelper.getBitmap(coverUrl)
        when {
            directBitmap != null -> {
                coverIv.setImageBitmap(directBitmap)
                lastCoverUrl = coverUrl
            }

            // Skips work only when the URL is non-empty, unchanged since the last apply, and a
            // bitmap is showing, so repeated updates for one subject do not restart the load.
            coverUrl.isNotEmpty() && hasRenderedDrawable && !coverUrlChanged -> {
                //ignore, drawable exist
            }

            coverUrl.isNotEmpty() -> {
                // The URL is recorded before the load finishes, so a repeat call will skip once a
                // bitmap is in the view.
                lastCoverUrl = coverUrl
                ImageHelper.loadImage(
                    coverIv, coverUrl, coverSize, placeholderResId
                )
            }

            else -> {
                // An empty URL is recorded as "", so a later real URL counts as a change.
                lastCoverUrl = coverUrl
                coverIv.setImageResource(placeholderResId)
            }
        }
        // This runs on every branch, including the skip branch.
        preloadNeighborCovers(subject)
    }

    override fun onViewCreated() {
        val manager = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = manager?.getNetworkCapabilities(manager.activeNetwork)
        // This is false when the service, the active network or its capabilities are missing, or
        // the network is not validated.
        val isConnected = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
        if (!isConnected && !isFromDownload()) {
            coverIv.setImageDrawable(resources.getDrawable(placeholderResId, null))
        }
    }

    override fun onDetachedFromWindow() {
        ImageHelper.cancelImageLoad(coverIv)
        super.onDetachedFromWindow()
    }

    override fun updateWhenVisible(index: Int, data: PageItemData) {
        super.updateWhenVisible(index, data)
    }

    private fun preloadNeighborCovers(subject: PlayerSubject) {
        // The match is by subjectId. A subject not in the list gives -1 and nothing is preloaded.
        val index = subjectList.indexOfFirst { it.subjectId == subject.subjectId }
        if (index < 0) return
        // At index 0 the previous entry is null, and a one-item list preloads nothing. Both nulls
        // are removed by filterNotNull.
        val preloadList = listOf(
            subjectList.getOrNull(index - 1),
            subjectList.getOrNull(index + 1)
        )
        for (item in preloadList.filterNotNull()) {
            val itemCover = resolveCoverUrl(item)
            if (itemCover.isNotEmpty()) {
                ImageHelper.preloadBitmap(context, itemCover, itemCover, coverSize)
            }
        }
    }
}
