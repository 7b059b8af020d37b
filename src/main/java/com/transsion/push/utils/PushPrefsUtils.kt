package com.transsion.push.utils

import com.tencent.mmkv.MMKV

/** The push module's key-value store (its own MMKV file, "push_prefs"): config, permission-prompt counts and limits. */
object PushPrefsUtils {
    private val store: MMKV by lazy { MMKV.mmkvWithID("push_prefs") }

    @JvmStatic
    fun getPrefs(): MMKV = store

    @JvmStatic
    fun prefs(): MMKV = store
}
