/*
 * Initializes MMKV with the app context once, at class load, and opens the store with ID
 * "TornetraMMKV". If either step throws an Exception, mmkv stays null and the error is logged.
 */
package app.preferences;

import com.cloud.sdk.commonutil.util.ContextProvider;
import com.cloud.sdk.commonutil.util.SdkLogger;
import com.tencent.mmkv.MMKV;

public final class MmkvHolder {

    public static final MmkvHolder instance;

    static {
        MmkvHolder mmkvHolder = new MmkvHolder();
        try {
            MMKV.initialize(ContextProvider.getContext());
            mmkvHolder.mmkv = MMKV.mmkvWithID("TornetraMMKV");
        } catch (Exception e) {
            SdkLogger.Log().e("TornetraMMKV", "Tornetra MMKV init error " + e.getMessage());
        }
        instance = mmkvHolder;
    }

    public MMKV mmkv;
}
