package mapper

import app.audio.AudioMediaItem
import app.utils.AppUtils
import com.transsion.player.mediasession.MediaItem

/** Turns the app's audio items into the player's media items (the same mapping as AppUtils.toMediaItem). */
object AudioMediaMapper {
    @JvmStatic
    fun toMediaItem(item: AudioMediaItem?): MediaItem = with(AppUtils) { item.toMediaItem() }
}
