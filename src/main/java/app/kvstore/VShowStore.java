/*
 * Opens the key-value store with ID "vshow" once, when the class initialises.
 */
package app.kvstore;

import com.tencent.mmkv.MMKV;

public abstract class VShowStore {
    public static final MMKV vshowStore = MMKV.mmkvWithID("vshow");
}
