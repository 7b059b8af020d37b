/*
 * Lists the three bubble scenes, each carrying a fixed string value, and exposes them as a Kotlin
 * EnumEntries list built once from values().
 */
package com.transsion.fm.aicharacter.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AiCharacterScene {
    FM("BUBBLE_SCENE_FM"),
    RADIO("BUBBLE_SCENE_RADIO"),
    AUDIO("BUBBLE_SCENE_AUDIO");

    private final String value;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    AiCharacterScene(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
