/*
 * Produces one service or key-value store per instance, chosen by the index fixed at construction,
 * for callers that build the value lazily through a Kotlin function.
 */
package app.provider;

import com.tencent.mmkv.MMKV;
import com.transsion.base.ServiceLocator;

import config.ConfigService;

import radio.RadioPlayer;

public final class LazyServiceProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int index;

    public LazyServiceProvider(int index) {
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Indexes 0 and 4 both yield the config service; any index outside 0 to 4 falls through to
        // the "home_mmkv" store.
        switch (this.index) {
            case 0:
                return ServiceLocator.get(ConfigService.class);
            case 1:
                return MMKV.mmkvWithID("kv_permission_x");
            case 2:
                return MMKV.mmkvWithID("vshow");
            case 3:
                return ServiceLocator.get(RadioPlayer.class);
            case 4:
                return ServiceLocator.get(ConfigService.class);
            default:
                return MMKV.mmkvWithID("home_mmkv");
        }
    }
}
