package app.kvstore

import com.tencent.mmkv.MMKV

/** The app's default key-value store (MMKV's default instance); null until MMKV is set up. */
object KvStore {
    @JvmStatic
    val instance: MMKV?
        get() = try {
            MMKV.defaultMMKV()
        } catch (e: IllegalStateException) {
            null
        }
}
