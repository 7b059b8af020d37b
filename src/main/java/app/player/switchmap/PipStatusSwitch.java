/*
 * Builds a lookup table from each PipStatus constant's ordinal to a fixed case number, DEFAULT 1,
 * PIP 2, FLOAT 3, so a switch can branch on stable numbers instead of on ordinals.
 */
package app.player.switchmap;

import com.transsion.player.enum_.PipStatus;

/* Maps PipStatus ordinals to switch case indices. */
public abstract class PipStatusSwitch {
    public static final int[] $SwitchMap$com$transsion$player$enum_$PipStatus;

    static {
        // Sized by values().length so every ordinal is a valid index; any constant not assigned
        // below keeps 0.
        int[] iArr = new int[PipStatus.values().length];
        // If a constant is missing from the enum at run time, its entry is skipped and stays 0
        // rather than failing class initialization.
        try {
            iArr[PipStatus.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PipStatus.PIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PipStatus.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$transsion$player$enum_$PipStatus = iArr;
    }
}
