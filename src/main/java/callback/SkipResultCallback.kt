package callback

import com.transsion.player.mediasession.MediaItem
import floating.view.state.FloatingViewExtraData

/** Gets the item that a next/previous skip landed on, with its floating-view data. */
fun interface SkipResultCallback {
    fun invoke(mediaItem: MediaItem, extraData: FloatingViewExtraData)
}
