/*
 * Enumerates three player-page scene kinds, each carrying a fixed integer code (AUDIO 1, RADIO 2,
 * AUDIO_A 3) and exposed through a cached Kotlin EnumEntries list.
 */
package com.transsion.fm.appplayer.adapter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerPageAdapter$SceneType {
    AUDIO(1),
    RADIO(2),
    AUDIO_A(3);

    private final int value;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    PlayerPageAdapter$SceneType(int value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getValue() {
        return this.value;
    }
}
