/*
 * Builds two arrays indexed by enum ordinal, so a switch over these player enums can look up a
 * case number. SCALE_TO_FILL, SCALE_ASPECT_FIT and SCALE_ASPECT_FILL get 1 to 3, and DASH and HLS
 * get 1 and 2. Any constant without an entry maps to 0.
 */
package app.playback;

import com.transsion.player.enum_.PlayMimeType;
import com.transsion.player.enum_.ScaleMode;

public abstract class PlayerEnumSwitchMap {
    public static final int[] $SwitchMap$com$transsion$player$enum_$ScaleMode;
    public static final int[] $SwitchMap$com$transsion$player$enum_$PlayMimeType;

    static {
        int[] scaleModeMap = new int[ScaleMode.values().length];
        // If a constant is absent at runtime, the NoSuchFieldError is caught and its slot stays 0.
        try {
            scaleModeMap[ScaleMode.SCALE_TO_FILL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            scaleModeMap[ScaleMode.SCALE_ASPECT_FIT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            scaleModeMap[ScaleMode.SCALE_ASPECT_FILL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$transsion$player$enum_$ScaleMode = scaleModeMap;
        int[] mimeTypeMap = new int[PlayMimeType.values().length];
        try {
            mimeTypeMap[PlayMimeType.DASH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mimeTypeMap[PlayMimeType.HLS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$transsion$player$enum_$PlayMimeType = mimeTypeMap;
    }
}
