/*
 * Holds the application, a small bitmap cache and a coroutine scope for blur-hash image work.
 */
package com.transsion.syvanix_pugc.base.image.blurhash;

import android.app.Application;
import android.util.LruCache;

import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class BlurHashManager {
    public final Application application;
    public final LruCache bitmapCache;
    public final CoroutineScope scope;

    public BlurHashManager(Application application) {
        this.application = application;
        // Without a sizeOf override, LruCache counts each entry as 1, so the cache keeps at most
        // five entries.
        this.bitmapCache = new LruCache(5);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The scope is built on the main dispatcher.
        this.scope = CoroutineCalls.a(Dispatchers.getMain());
    }
}
