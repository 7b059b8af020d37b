package upgrade

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * The upgrade helper's own key-value file (the advertising id and its encrypted form are kept
 * there); [mmkv] is null while MMKV is not set up.
 */
class UpgradeStorage private constructor(val mmkv: MMKV?) {

    /** The stored text of [key], or "" when there is none. */
    fun getString(key: String): String = mmkv?.decodeString(key, "") ?: ""

    companion object {
        @Volatile
        private var instance: UpgradeStorage? = null

        @JvmStatic
        fun getStorageInstance(context: Context): UpgradeStorage {
            instance?.let { return it }
            synchronized(this) {
                instance?.let { return it }
                val mmkv = try {
                    MMKV.mmkvWithID("upgrade_sdk_kv")
                } catch (e: IllegalStateException) {
                    // MMKV is not initialised yet: nothing is stored or read, and the next call
                    // tries again.
                    return UpgradeStorage(null)
                }
                return UpgradeStorage(mmkv).also { instance = it }
            }
        }
    }
}
