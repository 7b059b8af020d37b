/*
 * Gives one MMKV store, ID one_room_advertising, opened lazily by SingletonFactory(0) on the first
 * getMmkv call.
 */
package com.transsion.ad.strategy;

import com.tencent.mmkv.MMKV;

import kotlin.Lazy;

/**
 * 存取
 */
public abstract class MmkvHolder {

    public static final Lazy instance = kotlin.LazyKt.lazy(new SingletonFactory(0));

    public static MMKV getMmkv() {
        return (MMKV) instance.getValue();
    }
}
