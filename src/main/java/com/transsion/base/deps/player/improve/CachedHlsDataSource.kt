package com.transsion.base.deps.player.improve

import android.net.Uri
import app.support.AppLogUtils
import com.transsion.base.deps.player.GlobalAudioPlayer
import k3.PlayerDataSource
import k3.PlayerDataSpec
import k3.PlayerTransferListener
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

internal class CachedHlsDataSource(
    private val cache: WarmupCache,
    private val playlistBytes: ByteArray,
    private val originalLiveUrl: String
) : PlayerDataSource {
    private val transferListeners = CopyOnWriteArrayList<PlayerTransferListener>()
    private var uri: Uri? = null
    private var closed = false
    private var servingPlaylist = false
    private var readOffset = 0
    private var totalSize = 0
    private var currentSegment: SegmentBuffer? = null
    private var currentUrl = ""

    override fun n(transferListener: PlayerTransferListener) {
        transferListeners += transferListener
    }

    override fun r(dataSpec: PlayerDataSpec): Long {
        closed = false
        // The requested position becomes the starting read offset, and a negative position starts
        // at zero.
        readOffset = dataSpec.f.toInt().coerceAtLeast(0)
        currentUrl = dataSpec.a.toString()
        uri = dataSpec.a
        servingPlaylist = false
        currentSegment = null

        if (currentUrl == originalLiveUrl || currentUrl.endsWith(".m3u8", true)) {
            // The top-level playlist is served from memory.
            servingPlaylist = true
            totalSize = playlistBytes.size
        } else if (currentUrl.startsWith("cache://")) {
            // The URL-to-key lookup and the key-to-segment lookup take their two locks one after
            // the other, never nested.
            val key = synchronized(cache.keysLock) {
                cache.keysByUrl[currentUrl]
            } ?: throw IOException("cache miss for $currentUrl")
            currentSegment = synchronized(cache.segmentsLock) {
                cache.segments[key]
            } ?: throw IOException("segment state missing for $key")
            // A segment that has no bytes yet fails the open instead of giving an empty stream.
            if (currentSegment!!.writtenBytes <= 0) {
                throw IOException("segment empty for $key")
            }
            // totalSize is fixed from writtenBytes at open, so bytes written into the segment
            // later are not served by this open.
            totalSize = currentSegment!!.writtenBytes
        } else {
            throw IOException("unknown cached uri: $currentUrl")
        }
        GlobalAudioPlayer.updateWarmupType(currentUrl)

        AppLogUtils.logError("WarmUp", "【cached】open url=$currentUrl size=$totalSize", false)
        if (servingPlaylist) {
            AppLogUtils.logError(
                "WarmUp", "【cached】vod playlist=\n${String(playlistBytes, Charsets.UTF_8)}", false
            )
        }
        // For example, totalSize 1000 and position 400 return 600, and a position of 1000 or more
        // returns -1.
        val remaining = totalSize - readOffset
        return if (remaining > 0) remaining.toLong() else -1L
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (closed || length <= 0) {
            return -1
        }
        val remaining = totalSize - readOffset
        if (remaining <= 0) {
            return -1
        }
        val count = minOf(length, remaining)
        if (servingPlaylist) {
            System.arraycopy(playlistBytes, readOffset, buffer, offset, count)
            readOffset += count
            return count
        }

        // A segment read of 0 bytes at this position is reported as -1, the same as end of data.
        val read = currentSegment?.read(readOffset, offset, count, buffer) ?: return -1
        if (read > 0) {
            readOffset += read
        }
        return if (read > 0) read else -1
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        closed = true
        currentSegment = null
    }
}
