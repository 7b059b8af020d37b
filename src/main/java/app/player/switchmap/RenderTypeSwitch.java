/*
 * Builds a lookup table from RenderType ordinals to fixed case numbers, SURFACE_VIEW 1 and
 * TEXTURE_VIEW 2, for switching on stable numbers.
 */
package app.player.switchmap;

import com.transsion.player.config.RenderType;

/* Maps RenderType ordinals to switch case indices. */
public abstract class RenderTypeSwitch {
    public static final int[] $SwitchMap$com$transsion$player$config$RenderType;

    static {
        // Entries for constants not assigned below stay 0, and a NoSuchFieldError only skips that
        // one entry.
        int[] iArr = new int[RenderType.values().length];
        try {
            iArr[RenderType.SURFACE_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RenderType.TEXTURE_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$transsion$player$config$RenderType = iArr;
    }
}
