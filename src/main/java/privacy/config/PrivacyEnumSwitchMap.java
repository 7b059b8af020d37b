/*
 * Maps DeviceIdAllowed and TcfStatus ordinals to case numbers 1 to 3 in two arrays that switches
 * over those enums index by ordinal; any unlisted constant stays 0.
 */
package privacy.config;

import com.vungle.ads.internal.model.ConfigPayload;
import com.vungle.ads.internal.privacy.PrivacyManager;

public abstract class PrivacyEnumSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] deviceIdMap = new int[PrivacyManager.DeviceIdAllowed.values().length];
        // There is no NoSuchFieldError guard here, so a constant missing at runtime makes this
        // class fail to initialize.
        deviceIdMap[PrivacyManager.DeviceIdAllowed.DISABLE_ID.ordinal()] = 1;
        deviceIdMap[PrivacyManager.DeviceIdAllowed.FALLBACK.ordinal()] = 2;
        deviceIdMap[PrivacyManager.DeviceIdAllowed.ALLOW_ID.ordinal()] = 3;
        $EnumSwitchMapping$0 = deviceIdMap;
        int[] tcfStatusMap = new int[ConfigPayload.IABSettings.TcfStatus.values().length];
        tcfStatusMap[ConfigPayload.IABSettings.TcfStatus.DISABLE_ID.ordinal()] = 1;
        tcfStatusMap[ConfigPayload.IABSettings.TcfStatus.ALLOW_ID.ordinal()] = 2;
        tcfStatusMap[ConfigPayload.IABSettings.TcfStatus.LEGACY.ordinal()] = 3;
        $EnumSwitchMapping$1 = tcfStatusMap;
    }
}
