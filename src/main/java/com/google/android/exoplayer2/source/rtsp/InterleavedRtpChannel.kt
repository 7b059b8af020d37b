package com.google.android.exoplayer2.source.rtsp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * An RTP channel interleaved on the RTSP connection: the packets the connection receives for this
 * channel are queued by [onInterleavedData] and read from the queue; a read that waits longer than
 * the poll timeout ends the stream.
 */
class InterleavedRtpChannel(private val pollTimeoutMs: Long = 8000L) : BaseDataSource(/* isNetwork= */ true), RtpChannel {
    private val packets = LinkedBlockingQueue<ByteArray>()
    private var pending = ByteArray(0)
    private var uri: Uri? = null

    /** The interleaved channel number, the port of the opened spec (the track's index times two). */
    override fun i(): Int = uri?.port ?: -1

    fun onInterleavedData(data: ByteArray) {
        packets.add(data)
    }

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        return C.LENGTH_UNSET.toLong()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        var copied = min(length, pending.size)
        System.arraycopy(pending, 0, buffer, offset, copied)
        pending = pending.copyOfRange(copied, pending.size)
        if (copied == length) return copied
        val packet = try {
            packets.poll(pollTimeoutMs, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            return C.RESULT_END_OF_INPUT
        } ?: return if (copied == 0) C.RESULT_END_OF_INPUT else copied
        val n = min(length - copied, packet.size)
        System.arraycopy(packet, 0, buffer, offset + copied, n)
        if (n < packet.size) pending = packet.copyOfRange(n, packet.size)
        copied += n
        return copied
    }

    override fun getUri(): Uri? = uri

    override fun close() {}
}
