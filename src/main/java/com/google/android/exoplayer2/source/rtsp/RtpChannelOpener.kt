package com.google.android.exoplayer2.source.rtsp

import java.io.IOException

/** Makes the RTP data channel for a track and opens it. */
fun interface RtpChannelOpener {
    @Throws(IOException::class)
    fun m(index: Int): RtpChannel?
}
