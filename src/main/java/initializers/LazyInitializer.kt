package initializers

import com.tencent.mmkv.MMKV

/** Values the player parsers make on first use; [kind] 26 is the audio player's MMKV store. */
class LazyInitializer(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        26 -> MMKV.mmkvWithID("audio_player_mmkv")
        else -> throw IllegalArgumentException("unknown value $kind")
    }
}
