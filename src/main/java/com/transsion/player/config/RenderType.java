/*
 * Lists the two render types, SURFACE_VIEW and TEXTURE_VIEW, with an entries list built once from
 * values() at class load.
 */
package com.transsion.player.config;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * Description : 播放器渲染类型
 */
public enum RenderType {
    SURFACE_VIEW,
    TEXTURE_VIEW;

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }
}
