package com.transsion.ad.strategy;

import com.tencent.mmkv.MMKV;

import core.LazyValue;

/**
 * 存取
 */
public abstract class MmkvHolder {

    /**
     * Built through SingletonFactory kind 0 on first getValue, then reused.
     */
    public static final LazyValue instance = kotlin.a_2.b(new SingletonFactory(0));

    public static MMKV getMmkv() {
        return (MMKV) instance.getValue();
    }
}
