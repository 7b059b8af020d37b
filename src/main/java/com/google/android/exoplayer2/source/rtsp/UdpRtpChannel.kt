package com.google.android.exoplayer2.source.rtsp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.UdpDataSource
import java.io.IOException

/**
 * An RTP channel over UDP. [a] is the socket's data source; [b] is the channel on the paired port
 * (RTP on the even port, RTCP on the odd one), closed with this one.
 */
class UdpRtpChannel : RtpChannel {
    @JvmField
    val a = UdpDataSource(/* socketTimeoutMillis= */ 8000)

    @JvmField
    var b: UdpRtpChannel? = null

    override fun i(): Int {
        val port = a.localPort
        return if (port == UdpDataSource.UDP_PORT_UNSET) -1 else port
    }

    override fun addTransferListener(transferListener: TransferListener) = a.addTransferListener(transferListener)

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long = a.open(dataSpec)

    /** A receive timeout ends the stream instead of failing it. */
    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        try {
            a.read(buffer, offset, length)
        } catch (e: UdpDataSource.UdpDataSourceException) {
            if (e.reason == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) C.RESULT_END_OF_INPUT else throw e
        }

    override fun getUri(): Uri? = a.uri

    override fun close() {
        a.close()
        b?.close()
    }
}
