package com.transsion.fm.appplayer

/** What the player page's buttons ask of the player screen: download options, the audio's detail, its album, and skipping back or forward. */
interface PlayerPageController {
    fun showDownloadOptions()

    fun showAudioDetail()

    fun openAlbumDetail()

    fun playBackward()

    fun playForward()
}
