/*
 * Holds four lazily created caches and the radioRelated key; saveCache writes a string into the
 * MMKV radio cache under its number.
 */
package com.transsion.base.deps.player;

import app.deferred.PositionProvider;

import com.tencent.mmkv.MMKV;

public abstract class RadioStorage {
    public static final kotlin.Lazy sessionCache = kotlin.LazyKt.lazy(new PositionProvider(27));
    public static final kotlin.Lazy playerCache = kotlin.LazyKt.lazy(new PositionProvider(28));
    public static final kotlin.Lazy radioCache = kotlin.LazyKt.lazy(new PositionProvider(29));
    public static final kotlin.Lazy preloadCache = kotlin.LazyKt.lazy(new PlayerLazyProvider(0));

    public static final String radioRelatedKey;

    static {
        radioRelatedKey = "radioRelated";
    }

    public static void saveCache(int i11, String str) {
        kotlin.Lazy lazyValue = radioCache;
        try {
            // A save under 1 first wipes all earlier entries, so it starts a fresh set while saves
            // under 2, 3 and so on add to it; any Throwable is swallowed.
            if (i11 == 1) {
                ((MMKV) lazyValue.getValue()).clearAll();
            }
            ((MMKV) lazyValue.getValue()).putString(String.valueOf(i11), str);
        } catch (Throwable unused) {
        }
    }
}
