package app.timer

/** What the audio page's buttons ask of the player screen. */
interface PlayerCallback {
    fun showDownloadOptions()

    fun openAlbumDetail()

    fun showAudioDetail()

    fun playForward()

    fun playBackward()
}
