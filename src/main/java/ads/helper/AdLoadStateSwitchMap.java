/*
 * Builds a table indexed by AdLoadState ordinal: IDEL gives 1, FAILED gives 2, and every other
 * state stays 0.
 */
package ads.helper;

import com.transsion.fm.ad.AdLoadState;

// Maps enum ordinals to switch case indices.
public abstract class AdLoadStateSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$ad$AdLoadState;

    static {
        int[] states = new int[AdLoadState.values().length];
        // Catching NoSuchFieldError keeps the table usable if a constant is absent at runtime.
        // That state's entry stays 0.
        try {
            states[AdLoadState.IDEL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            states[AdLoadState.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$transsion$fm$ad$AdLoadState = states;
    }
}
