/*
 * Gives lazy access to a shared MMKV instance. It is built on the first getMmkv call and cached
 * afterwards.
 */
package com.transsion.fm.home.listennow;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.tencent.mmkv.MMKV;

public abstract class ListenNowPrefs {
    public static final Lazy mmkvLazy = LazyKt.lazy(new com.transsion.fm.appplayer.dialog.ServiceProvider(22));

    public static MMKV getMmkv() {
        // Kotlin's default lazy is synchronized, so concurrent first calls still create only one
        // instance.
        return (MMKV) mmkvLazy.getValue();
    }
}
