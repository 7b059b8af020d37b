package androidx.work.impl.utils

import androidx.fragment.app.FragmentActivity
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.model.SwipePageModel
import hn.DownloadService2

/**
 * The action a player download prompt offers for a subject of an album (kind 1, the one its
 * callers build): it opens the album's sound download dialog at the subject's episode, so more
 * sounds of the album can be picked for download.
 */
class SoundDownloadAction(
    private val activity: FragmentActivity,
    private val albumId: String,
    private val subject: PlayerSubject,
    private val model: SwipePageModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> {
                // A finished screen or a missing download service shows nothing.
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                val service = ServiceLocator.getService(DownloadService2::class.java) ?: return
                val album = subject.belongToAlbum
                // The album's sound count, or the sounds this page holds when the album gives none.
                val count = album?.soundNum ?: model.subItems.size
                service.showSoundDownloadDialog(
                    activity,
                    albumId,
                    count,
                    album?.ep ?: 1,
                    subject.ops ?: "",
                    "/home/content_player"
                ) { _ ->
                    // The picked sounds are downloaded by the dialog; the player reads their state
                    // from the download store, so nothing is left to do here.
                }
            }
        }
    }
}
