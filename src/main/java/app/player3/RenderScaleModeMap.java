/*
 * Maps each RenderScaleMode ordinal to a case number from 1 to 6 for switch statements. For
 * example, SCREEN_SCALE_4_3 maps to 4, and any ordinal not listed stays 0.
 */
package app.player3;

import com.transsion.player.ui.render.RenderScaleMode;

public abstract class RenderScaleModeMap {

    public static final int[] $SwitchMap$com$transsion$player$ui$render$RenderScaleMode;

    static {
        int[] map = new int[RenderScaleMode.values().length];
        // Each assignment has its own try, so a constant missing at run time throws
        // NoSuchFieldError only for its own slot. That slot stays 0 while the rest are filled.
        try {
            map[RenderScaleMode.SCREEN_SCALE_DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[RenderScaleMode.SCREEN_SCALE_ORIGINAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[RenderScaleMode.SCREEN_SCALE_16_9.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[RenderScaleMode.SCREEN_SCALE_4_3.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[RenderScaleMode.SCREEN_SCALE_MATCH_PARENT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[RenderScaleMode.SCREEN_SCALE_CENTER_CROP.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$transsion$player$ui$render$RenderScaleMode = map;
    }
}
