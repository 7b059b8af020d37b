package com.transsion.push.bean;

import kotlin.enums.EnumEntriesKt;

import util.collections.ObjectList;

public enum ShowOrder {
    CURRENT,
    LAST,
    NEXT;

    private static final ObjectList entries = EnumEntriesKt.enumEntries(values());

    public static ObjectList getEntries() {
        return entries;
    }
}
