package com.transsion.base.deps.player;

import app.deferred.PositionProvider;

import com.tencent.mmkv.MMKV;

public abstract class RadioStorage {
    public static final ez.g_2 sessionCache = kotlin.a_2.b(new PositionProvider(27));
    public static final ez.g_2 playerCache = kotlin.a_2.b(new PositionProvider(28));
    public static final ez.g_2 radioCache = kotlin.a_2.b(new PositionProvider(29));
    public static final ez.g_2 preloadCache = kotlin.a_2.b(new PlayerLazyProvider(0));

    public static final String radioRelatedKey;

    static {
        radioRelatedKey = "radioRelated";
    }

    /**
     * Saving under key 1 first clears the whole radio cache, so all earlier entries are dropped.
     * Any storage failure is swallowed silently.
     */
    public static void saveCache(int i11, String str) {
        ez.g_2 lazyValue = radioCache;
        try {
            if (i11 == 1) {
                ((MMKV) lazyValue.getValue()).clearAll();
            }
            ((MMKV) lazyValue.getValue()).putString(String.valueOf(i11), str);
        } catch (Throwable unused) {
        }
    }
}
