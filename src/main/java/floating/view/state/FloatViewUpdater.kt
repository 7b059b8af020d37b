/*
 * A Function1 that pushes the mode, cover, album-list visibility and title into a FloatingView
 * when invoked. The local FM path uses the FM cover instead of the item's URLs.
 */
package floating.view.state

import com.transsion.audio.floating.floatingview.FloatingView
import com.transsion.player.mediasession.MediaItem

class FloatViewUpdater(
    private val isLocalFm: Boolean,
    private val showAlbumList: Boolean,
    private val mediaItem: MediaItem,
    private val extraData: FloatingViewExtraData
) : Function1<FloatingView,Unit>{
    override fun invoke(view: FloatingView) {
        view.setLocalFmMode(isLocalFm)
        if (isLocalFm){
            view.updateCoverForLocalFm()
            view.updateAlbumList(false, true)
        }else{
            view.updateAlbumList(showAlbumList)
            // A null cover URL, thumbnail or title becomes an empty string.
            view.updateCoverUrl(mediaItem.coverUrl ?: "")
            view.updateCoverThumbnail(extraData.thumbnail ?: "")
        }
        view.updateTitle(mediaItem.title ?: "")
    }
}
