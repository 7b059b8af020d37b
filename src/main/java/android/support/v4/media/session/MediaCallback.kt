package android.support.v4.media.session

/**
 * A playback callback that its holder pauses, resumes and disposes of with the playback it
 * follows.
 */
interface MediaCallback {
    fun pause()

    fun resume()

    fun dispose()
}
