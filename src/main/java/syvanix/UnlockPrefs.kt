package syvanix

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.CommonUtils
import com.tencent.mmkv.MMKV

/** The short-video module's own preferences (subtitle language, auto-unlock ...). */
object UnlockPrefs {
    private const val NAME = "short_tv_prefs"

    /** Episodes that one unlock opens when no count is stored. */
    private const val DEFAULT_EPISODE_LIMIT = 1

    @JvmStatic
    fun getPrefs(): SharedPreferences = CommonUtils.f().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** The player settings (speed, resolution, auto-unlock), kept in MMKV: each put writes at once. */
    @JvmField
    val lazyPrefs: Lazy<MMKV> = lazy { MMKV.mmkvWithID(NAME) }

    fun prefs(): MMKV = lazyPrefs.value

    /** The same store, as the settings that write to it name it. */
    fun editor(): MMKV = prefs()

    fun store(): MMKV = prefs()

    /** How many episodes, from the current one on, an unlock asks for. */
    fun getEpisodeLimit(): Int = prefs().getInt("k_short_tv_unlock_limit", DEFAULT_EPISODE_LIMIT)

    /** Keeps the last episode unlocked for the subject [subjectId]. */
    fun saveUnlockedEpisode(episode: Int, subjectId: String?) {
        prefs().putInt("k_short_tv_unlocked_$subjectId", episode)
    }

    /** The auto-unlock switch, as stored under KEY_AUTO_UNLOCK_STATE. */
    val autoUnlockState: AutoUnlockState by lazy {
        AutoUnlockState(prefs().getString("KEY_AUTO_UNLOCK_STATE", "false").toBoolean())
    }

    class AutoUnlockState(initial: Boolean) {
        @Volatile
        var value: Boolean = initial
            private set

        fun update(on: Boolean) {
            value = on
        }
    }
}
