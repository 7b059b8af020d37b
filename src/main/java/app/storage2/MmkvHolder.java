/*
 * Gives access to one MMKV instance, built by ProviderFactory(25) on the first getMmkv call and
 * reused for every later call.
 */
package app.storage2;

import com.tencent.mmkv.MMKV;

import app.factory.ProviderFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class MmkvHolder {
    public static final Lazy lazyMmkv = LazyKt.lazy(new ProviderFactory(25));

    public static MMKV getMmkv() {
        return (MMKV) lazyMmkv.getValue();
    }
}
