/*
 * Serves a progressive stream from one SegmentBuffer that was filled during warm-up. r accepts any
 * URL, records it, and sets the readable size to the buffer's writtenBytes at that moment. read
 * then copies from the buffer starting at the requested position. close blocks reads until r is
 * called again.
 */
package com.transsion.base.deps.player.improve

import android.net.Uri
import app.support.AppLogUtils
import com.transsion.base.deps.player.GlobalAudioPlayer
import k3.PlayerDataSource
import k3.PlayerDataSpec
import k3.PlayerTransferListener
import java.util.concurrent.CopyOnWriteArrayList

internal class CachedProgressiveDataSource(
    private val buffer: SegmentBuffer
) : PlayerDataSource {
    private val transferListeners = CopyOnWriteArrayList<PlayerTransferListener>()
    private var uri: Uri? = null
    private var closed = false
    private var readOffset = 0
    private var totalSize = 0
    private var currentSegment: SegmentBuffer? = null
    private var currentUrl = ""

    override fun n(transferListener: PlayerTransferListener) {
        transferListeners += transferListener
    }

    override fun r(dataSpec: PlayerDataSpec): Long {
        closed = false
        readOffset = dataSpec.f.toInt().coerceAtLeast(0)
        currentUrl = dataSpec.a.toString()
        uri = dataSpec.a
        currentSegment = buffer
        // Unlike the HLS source, an empty buffer does not fail the open. r returns -1 when nothing
        // lies past the position.
        totalSize = buffer.writtenBytes

        GlobalAudioPlayer.updateWarmupType(currentUrl)

        AppLogUtils.logError("WarmUp", "【cached】open url=$currentUrl size=$totalSize", false)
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
        // Reads stop at the byte count taken at open. For example, with totalSize 500 and
        // readOffset 450, a length of 100 copies at most 50.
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
