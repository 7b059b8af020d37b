package storage

import com.tencent.mmkv.MMKV

/** The privacy consent store (MMKV "gdpr_storage"): whether the user agreed and to which version. */
class PrefsStore private constructor(private val kv: MMKV) {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = kv.decodeBool(key, defaultValue)

    /** The stored int, 0 when none. */
    fun getInt(key: String): Int = kv.decodeInt(key, 0)

    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun putInt(value: Int, key: String) {
        kv.encode(key, value)
    }

    companion object {
        @Volatile
        private var instance: PrefsStore? = null

        @JvmStatic
        fun getInstance(): PrefsStore =
            instance ?: synchronized(this) {
                instance ?: PrefsStore(MMKV.mmkvWithID("gdpr_storage")).also { instance = it }
            }
    }
}
