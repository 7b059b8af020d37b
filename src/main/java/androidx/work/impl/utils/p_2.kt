package androidx.work.impl.utils

import androidx.fragment.app.FragmentActivity
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.model.SwipePageModel
import hn.DownloadService2

/**
 * The player's "download more" action, which its download prompts (the progress dialog, the
 * in-page progress view and the snack bar) put on their button: kind 1 opens the sound download
 * dialog of the playing sound's album, on that sound's episode, for the player page.
 */
class p_2(
    @JvmField val activity: FragmentActivity,
    @JvmField val albumId: String,
    @JvmField val subject: PlayerSubject,
    @JvmField val pageModel: SwipePageModel,
    @JvmField val kind: Int
) : () -> Unit {

    override fun invoke() {
        // A screen that is closing opens no dialog.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val album = subject.belongToAlbum
        // The album's sound count when the server gave one, else the sounds the page holds.
        val count = album?.soundNum ?: pageModel.subItems.size
        // A sound with no episode number starts the list at the first one.
        val position = album?.ep ?: 1
        // A missing service opens nothing, as the player's other album actions do.
        val service = ServiceLocator.getService(DownloadService2::class.java) ?: return
        service.showSoundDownloadDialog(
            activity,
            albumId,
            count,
            position,
            subject.ops ?: "",
            "/home/content_player"
        ) { }
    }
}
