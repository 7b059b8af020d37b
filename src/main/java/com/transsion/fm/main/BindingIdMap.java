/*
 * Shares a mutable name-to-id map, created empty, that the binder mapper's name lookup reads.
 */
package com.transsion.fm.main;

import java.util.HashMap;

public abstract class BindingIdMap {
    public static final HashMap idByName;

    static {
        HashMap hashMap = new HashMap(0);
        idByName = hashMap;
    }
}
