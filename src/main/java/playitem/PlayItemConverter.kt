package playitem

import app.audio.AudioMediaItem
import app.player5.MediaSource
import app.utils.AppUtils
import floating.view.state.FloatingViewExtraData

/** The player's views of an audio item: the source it plays and the floating player's data. */
object PlayItemConverter {
    @JvmStatic
    fun toMediaSourceCompat(item: AudioMediaItem?): MediaSource = with(AppUtils) { item.toMediaItemBean() }

    @JvmStatic
    fun copyPlayerInfo(item: AudioMediaItem?): FloatingViewExtraData = with(AppUtils) { item.copyAudioInfo() }
}
