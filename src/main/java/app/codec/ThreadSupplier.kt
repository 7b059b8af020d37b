package app.codec

import android.os.HandlerThread
import com.google.common.base.Supplier

/**
 * Makes the threads an asynchronous codec of a track type runs on: kind 2 the thread its
 * callbacks arrive on, any other kind the thread that queues its input. Each get() makes a new,
 * unstarted thread named for the track type.
 */
class ThreadSupplier(private val trackType: Int, private val kind: Int) : Supplier<HandlerThread> {
    override fun get(): HandlerThread {
        val prefix = if (kind == 2) "ExoPlayer:MediaCodecAsyncAdapter:" else "ExoPlayer:MediaCodecQueueingThread:"
        return HandlerThread(prefix + trackName())
    }

    private fun trackName(): String = when (trackType) {
        1 -> "Audio"
        2 -> "Video"
        else -> "Unknown($trackType)"
    }
}
