package com.transsion.fm.appplayer.utils

import com.tencent.mmkv.MMKV

/** The player screens' own preferences (MMKV "player_prefs"). */
object PlayerPrefs {
    private val kv: MMKV by lazy { MMKV.mmkvWithID("player_prefs") }

    @JvmStatic
    fun get(): MMKV = kv
}
