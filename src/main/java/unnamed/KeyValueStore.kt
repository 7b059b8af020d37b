package unnamed

import com.tencent.mmkv.MMKV

/** A named MMKV key-value file (shared across processes when multiProcess is set) holding strings. */
class KeyValueStore(name: String, multiProcess: Boolean) {
    private val kv: MMKV = MMKV.mmkvWithID(name, if (multiProcess) MMKV.MULTI_PROCESS_MODE else MMKV.SINGLE_PROCESS_MODE)!!

    fun get(key: String): String? = kv.decodeString(key)

    fun put(key: String, value: String?) {
        kv.encode(key, value)
    }
}
