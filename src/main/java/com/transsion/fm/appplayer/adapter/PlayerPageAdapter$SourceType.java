/*
 * Enumerates the two player-page source kinds, each mapped to a fixed integer code (AUDIO 1, RADIO
 * 2), with a cached Kotlin EnumEntries list.
 */
package com.transsion.fm.appplayer.adapter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerPageAdapter$SourceType {
    AUDIO(1),
    RADIO(2);

    private final int value;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    PlayerPageAdapter$SourceType(int value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getValue() {
        return this.value;
    }
}
