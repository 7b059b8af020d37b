/*
 * Holds a table indexed by RelayState ordinal that gives IDLE, PREPARING, READY and FAILED the
 * numbers 1 to 4, built once when the class initializes.
 */
package com.transsion.player.fm.dual;

public abstract class RelayStateSwitchMap {
    public static final int[] $SwitchMap$com$transsion$player$fm$dual$BaseDualPlayerManager$RelayState;

    static {
        // Sized from values() so each ordinal has a slot; every store sits in its own try, so a
        // constant missing at run time leaves its slot at 0 rather than failing class
        // initialization.
        int[] byIndex = new int[BaseDualPlayerManager.RelayState.values().length];

        try {
            byIndex[BaseDualPlayerManager.RelayState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            byIndex[BaseDualPlayerManager.RelayState.PREPARING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            byIndex[BaseDualPlayerManager.RelayState.READY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            byIndex[BaseDualPlayerManager.RelayState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$transsion$player$fm$dual$BaseDualPlayerManager$RelayState = byIndex;
    }
}
