/*
 * Supplies the initial value for lazy singletons, chosen by kind: 0 opens an MMKV store, 1 starts
 * a HandlerThread, 2 makes a Handler on the VisibilityTracker thread, and any other kind makes a
 * main-looper Handler.
 */
package com.transsion.ad.strategy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.mmkv.MMKV;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

/**
 * 单例工厂
 */
public final class SingletonFactory implements Function0 {

    public final int kind;

    public SingletonFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MMKV.mmkvWithID("one_room_advertising");
            case 1:
                final Thread myThread = new HandlerThread("MyHandlerThread");
                // The thread is started before it is returned, so case 2 gets a running looper
                // from getLooper instead of null.
                myThread.start();
                return myThread;
            case 2:
                return new Handler(((HandlerThread) ((Lazy) VisibilityTracker.handlerThread$delegate).getValue()).getLooper());
            default://3
                return new Handler(Looper.getMainLooper());
        }
    }

}
