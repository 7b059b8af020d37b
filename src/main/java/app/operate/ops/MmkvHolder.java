package app.operate.ops;

import com.tencent.mmkv.MMKV;

import app.provider.LazyServiceProvider;
import lazy.LazyValue;

public abstract class MmkvHolder {

    public static final kotlin.Lazy storeLazy = kotlin.LazyKt.lazy(new LazyServiceProvider(5));

    /**
     * Casts the lazy value to MMKV; any other type throws ClassCastException.
     */
    public static MMKV getStore() {
        return (MMKV) storeLazy.getValue();
    }

    /** The same store, under the name most callers use. */
    public static MMKV getMmkv() {
        return getStore();
    }
}
