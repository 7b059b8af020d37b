package storage

import app.operate.ops.MmkvHolder
import com.tencent.mmkv.MMKV

/** The app's default key-value store (e.g. when a code was last sent to an account). */
object KvStore {
    @JvmStatic
    fun get(): MMKV = MmkvHolder.getStore()
}
