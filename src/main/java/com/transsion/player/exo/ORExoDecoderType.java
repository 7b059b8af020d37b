/*
 * Lists the decoder choices HARDWARE, FFMPEG and AV1, with an entries list built once from
 * values() at class load.
 */
package com.transsion.player.exo;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * @description:数据解码器类型
 */
public enum ORExoDecoderType {
    HARDWARE,FFMPEG,AV1;

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }
}
