package com.google.android.exoplayer2.source.rtsp

import com.google.android.exoplayer2.upstream.DataSource
import java.io.Closeable

/** A data source for one RTP stream of an RTSP session (UDP or interleaved on the RTSP connection). */
interface RtpChannel : DataSource, Closeable {
    /** The local port the channel receives on, or -1 while it has none. */
    fun i(): Int
}
