/*
 * Holds one video download entry: its id, URL, media3 download request, total and downloaded byte
 * counts, a byte cap and an isAdd flag. Equality, hashing and the string form all cover these
 * seven values, so updating a var field changes the instance's hash.
 */
package com.transsion.player.syvanix.preload

import androidx.media3.exoplayer.offline.DownloadRequest

class VideoDownloadBean(
    val id: String,
    val url: String,
    val request: DownloadRequest,
    var contentLength: Long,
    var downloadLength: Long,
    val isAdd: Boolean
) {
    /**
     * Not a constructor parameter, so each instance starts at 300 * 1024 = 307,200 bytes until
     * reassigned.
     */
    var maxLength = 300 * 1024L

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoDownloadBean) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (url != other.url) {
            return false
        }
        if (request != other.request) {
            return false
        }
        if (contentLength != other.contentLength) {
            return false
        }
        if (downloadLength != other.downloadLength) {
            return false
        }
        if (maxLength != other.maxLength) {
            return false
        }
        return isAdd == other.isAdd
    }

    override fun hashCode(): Int {
        // Folds the same seven fields that equals compares, multiplying by 31 before each one, so
        // equal beans hash alike.
        var result = id.hashCode()
        result = result * 31 + url.hashCode()
        result = result * 31 + request.hashCode()
        result = result * 31 + contentLength.hashCode()
        result = result * 31 + downloadLength.hashCode()
        result = result * 31 + maxLength.hashCode()
        return result * 31 + isAdd.hashCode()
    }

    override fun toString(): String {
        return "VideoDownloadBean(id=$id, url=$url, request=$request, contentLength=$contentLength, " +
            "downloadLength=$downloadLength, maxLength=$maxLength, isAdd=$isAdd)"
    }
}
