/*
 * Hands out one MMKV instance, created on the first getMmkv call through Kotlin's lazy, whose
 * default mode synchronises initialisation.
 */
package app.media4;

import com.tencent.mmkv.MMKV;

import app.common.LazyValue;
import app.login.LazyProvider;

public abstract class MmkvProvider {

    public static final kotlin.Lazy mmkvLazy = kotlin.LazyKt.lazy(new LazyProvider(9));

    public static MMKV getMmkv() {
        return (MMKV) mmkvLazy.getValue();
    }
}
