/*
 * Names three scaling modes, each carrying a fixed int that getValue returns; here the values 0, 1
 * and 2 match declaration order, and entries is built once from values().
 */
package com.transsion.player.enum_;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * Description : 画面缩放模式
 */
public enum ScaleMode {
    SCALE_ASPECT_FIT(0),
    SCALE_ASPECT_FILL(1),
    SCALE_TO_FILL(2);

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }

    private final int value;

    ScaleMode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
