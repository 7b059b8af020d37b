package com.transsion.version.update;

import com.tencent.mmkv.MMKV;
import com.transsion.syvanix.ui.fragment.ObjectFactory;

public abstract class UpdateStorage {
    public static final ez.g_2 mmkvLazy = kotlin.a_2.b(new ObjectFactory(25));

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
