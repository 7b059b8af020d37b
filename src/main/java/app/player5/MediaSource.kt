/*
 * Describes one playable clip: its URL, optional id, weight, MIME type and attached media-session
 * and audio metadata. It also holds mutable playback flags: preloaded, preload state, cache key
 * and playing. A stable key is derived lazily by hashing the id, or the URL when the id is blank.
 * Equality and hashing cover only the constructor data and mimeType, so the playback flags can
 * change without affecting equality.
 */
package app.player5

import app.audio.AudioMediaItem
import hash.Md5Utils
import com.transsion.player.enum_.PlayMimeType
import com.transsion.player.fm.PreloadState
import com.transsion.player.mediasession.MediaItem

/*
 * MediaSource — a playable URL + metadata for one clip.
 */
class MediaSource(
    id: String?,
    url: String,
    weights: Int = -1,
    mediaItem: MediaItem? = null,
    extraBizData: AudioMediaItem? = null,
) {

    @JvmField val url = url

    var isPreloaded = false

    val id: String? = id

    //权重
    private val weights: Int = weights

    // 枚举媒体type
    var mimeType: PlayMimeType = PlayMimeType.DEFAULT
    var cacheKey: String? = null
    var preloadState: PreloadState = PreloadState.NONE
    var isPlaying = false
    /**
     * Computed once, on the first read of key. A null or blank id with a blank URL yields the
     * fixed literal. A blank id falls back to the MD5 hex of the URL. Otherwise the MD5 hex of the
     * id is used, so two sources with the same id share a key even when their URLs differ.
     */
    private val lazyKey = lazy {
        if (this.id.isNullOrBlank() && url.isBlank()) {
            "NotBlankId"
        } else {
            if (this.id.isNullOrBlank()) {
                Md5Utils.md5Hex(url)
            } else {
                Md5Utils.md5Hex("$id")
            }
        }
    }

    val key: String
        get() = lazyKey.value

    val mediaItem: MediaItem? = mediaItem

    // 扩展信息
    val extraBizData: AudioMediaItem? = extraBizData

    fun getUrl(): String {
        return this.url
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaSource

        if (id != other.id) return false
        if (url != other.url) return false
        if (weights != other.weights) return false
        if (mimeType != other.mimeType) return false
        if (mediaItem != other.mediaItem) return false
        if (extraBizData != other.extraBizData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + url.hashCode()
        result = 31 * result + weights
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + (mediaItem?.hashCode() ?: 0)
        result = 31 * result + (extraBizData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaSource(id=$id, url=$url, weights=$weights, mimeType=$mimeType, mediaItem=$mediaItem, extraBizData=$extraBizData)"
    }
}
