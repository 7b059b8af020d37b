/*
 * Builds a table once, at class load, that maps each PlayState ordinal to case number 1, 2 or 3
 * for PLAYING, INITIAL and PAUSED.
 */
package com.transsion.fm.album.detail.activity;

import com.transsion.fm.album.detail.constrant.DetailConstants;

// Maps play state ordinals to the case indices used when switching over a play state.
public abstract class PlayStateSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$album$detail$constrant$DetailConstants$PlayState;

    static {
        // The array is sized to every constant. Any other state keeps 0, which matches no case.
        int[] map = new int[DetailConstants.PlayState.values().length];
        // Each entry has its own try, so a constant missing at run time leaves only its own slot
        // at 0.
        try {
            map[DetailConstants.PlayState.PLAYING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[DetailConstants.PlayState.INITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[DetailConstants.PlayState.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$transsion$fm$album$detail$constrant$DetailConstants$PlayState = map;
    }
}
