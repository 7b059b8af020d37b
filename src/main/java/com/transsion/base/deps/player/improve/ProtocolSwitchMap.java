/*
 * Maps each okhttp3 Protocol ordinal to a fixed case number from 1 to 4, so a switch keeps
 * matching the right constant even if the enum's order changes.
 */
package com.transsion.base.deps.player.improve;

import okhttp3.Protocol;

/** Ordinal lookup table used by switches over {@link Protocol}. */
public abstract class ProtocolSwitchMap {
    public static final int[] $SwitchMap$okhttp3$Protocol;

    static {
        int[] map = new int[Protocol.values().length];
        // Each lookup is caught on its own, so a constant missing at run time leaves its slot 0
        // without stopping the rest.
        try {
            map[Protocol.H2_PRIOR_KNOWLEDGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Protocol.HTTP_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Protocol.HTTP_1_1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Protocol.HTTP_1_0.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$okhttp3$Protocol = map;
    }
}
