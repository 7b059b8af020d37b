package config

import app.operate.ops.MmkvHolder
import com.tencent.mmkv.MMKV

/** The app's default key-value store (the page caches and the picked country). */
object ConfigStore {
    @JvmStatic
    fun get(): MMKV = MmkvHolder.getStore()
}
