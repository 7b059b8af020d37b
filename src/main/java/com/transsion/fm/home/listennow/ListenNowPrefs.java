package com.transsion.fm.home.listennow;

import base.LazyValue;

import com.tencent.mmkv.MMKV;

public abstract class ListenNowPrefs {
    /**
     * Built on the first getValue() call. getMmkv() casts that value to MMKV.
     */
    public static final LazyValue mmkvLazy = kotlin.a_2.b(new com.transsion.fm.appplayer.dialog.ServiceProvider(22));

    public static MMKV getMmkv() {
        return (MMKV) mmkvLazy.getValue();
    }
}
