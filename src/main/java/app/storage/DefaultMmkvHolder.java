/*
 * Lazily creates, on the first getMmkv call, the value from ProviderFactory(17) and returns that
 * same value, cast to MMKV, afterwards.
 */
package app.storage;

import com.tencent.mmkv.MMKV;

import app.factory.ProviderFactory;


public abstract class DefaultMmkvHolder {
    public static final kotlin.Lazy lazyMmkv = kotlin.LazyKt.lazy(new ProviderFactory(17));

    public static MMKV getMmkv() {
        return (MMKV) lazyMmkv.getValue();
    }
}
