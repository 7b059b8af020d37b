package audio

import app.audio.AudioMediaItem
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.player.player.viewmodel.GlobalViewModelHolder

/**
 * What the shared audio player is doing now, for screens that show the playing item in their own
 * lists: the current item of the global player view model and whether the player plays.
 */
object AudioService {

    class PlayerInfo(val isPlaying: Boolean)

    /** The item the global player holds, or null before the player is set up. */
    @JvmStatic
    fun getCurrentMediaItem(target: Any?): AudioMediaItem? =
        GlobalViewModelHolder.viewModel?.currentItemLiveData?.d()

    @JvmStatic
    fun getPlayerInfo(target: Any?): PlayerInfo = PlayerInfo(GlobalAudioPlayer.isPlaying())
}
