package com.transsion.player.mediasession

/**
 * Holds the playlist callback of the media session; the media buttons and the notification reach
 * the playlist through it.
 */
class MediaSessionManager {

    /** What the session asks of the playlist that is playing. */
    interface PlaylistCallback {
        fun playNext()
        fun playPrev()
    }

    @Volatile
    var callback: PlaylistCallback? = null

    /** Runs [action] with the callback; nothing happens while no playlist has set one. */
    fun execute(action: (PlaylistCallback) -> Unit) {
        callback?.let(action)
    }

    companion object {
        @JvmField
        val lazyInstance: Lazy<MediaSessionManager> = lazy { MediaSessionManager() }

        @JvmStatic
        fun getInstance(): MediaSessionManager = lazyInstance.value
    }
}
