/*
 * Holds one lazily created MMKV store; the first getMmkv call builds it through the provider and
 * later calls reuse that instance.
 */
package com.transsion.fm.appplayer.utils;

import com.tencent.mmkv.MMKV;
import com.transsion.fm.appplayer.dialog.ServiceProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class MmkvHolder {
    public static final Lazy mmkvLazy = LazyKt.lazy(new ServiceProvider(6));

    public static MMKV getMmkv() {
        return (MMKV) mmkvLazy.getValue();
    }
}
