package audio

import com.transsion.base.deps.player.GlobalAudioPlayer

/** Picks what AudioService reads the playing item and state from: the app's shared audio player. */
object AdaptUtils {
    @JvmStatic
    fun adaptTarget(): Any = GlobalAudioPlayer
}
