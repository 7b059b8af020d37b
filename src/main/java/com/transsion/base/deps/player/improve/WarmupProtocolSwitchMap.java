/*
 * Maps WarmupProtocol ordinals to case numbers 1 to 3 for switches; HLS and PROGRESSIVE are not
 * listed, so their slots stay 0 and match no case.
 */
package com.transsion.base.deps.player.improve;

/** Ordinal lookup table used by switches over {@link WarmupProtocol}. */
public abstract class WarmupProtocolSwitchMap {
    public static final int[] $SwitchMap$com$transsion$base$deps$player$improve$WarmupProtocol;

    static {
        // Sized by values() so every ordinal, unmapped ones included, is a valid index.
        int[] map = new int[WarmupProtocol.values().length];
        try {
            map[WarmupProtocol.HTTP_2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[WarmupProtocol.HTTP_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[WarmupProtocol.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$base$deps$player$improve$WarmupProtocol = map;
    }
}
