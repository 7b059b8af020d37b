package fmstore

import com.tencent.mmkv.MMKV

/** The FM screens' key-value store: MMKV's default instance (e.g. the stored country data). */
object FmStore {
    @JvmStatic
    fun mmkv(): MMKV = MMKV.defaultMMKV()
}
