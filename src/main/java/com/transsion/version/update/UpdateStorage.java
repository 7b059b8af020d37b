package com.transsion.version.update;

import com.tencent.mmkv.MMKV;

public abstract class UpdateStorage {
    public static final kotlin.Lazy<MMKV> mmkvLazy = kotlin.LazyKt.lazy(() -> MMKV.mmkvWithID("version_update"));

    /**
     * Every caller reads mmkvLazy.getValue, cast to MMKV.
     */
    public static MMKV getMmkv() {
        return (MMKV) mmkvLazy.getValue();
    }

    /** The same store, under the name the settings badges use. */
    public static MMKV prefs() {
        return getMmkv();
    }
}
