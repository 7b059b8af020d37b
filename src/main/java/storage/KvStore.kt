package storage

import app.storage.SecondaryMmkvHolder
import com.tencent.mmkv.MMKV

/** The store that keeps when a code was last sent to an account (SmsCodeCallback writes it). */
object KvStore {
    @JvmStatic
    fun get(): MMKV = SecondaryMmkvHolder.getMmkv()
}
