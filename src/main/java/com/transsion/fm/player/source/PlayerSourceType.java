/*
 * Ten fixed kinds of player source. getEntries returns a single list, built once from values()
 * when the enum class initializes, which all callers share.
 */
package com.transsion.fm.player.source;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum PlayerSourceType {
    OPERATE,
    LISTEN_NOW,
    DOWNLOAD,
    FAVORITE,
    HISTORY,
    TRENDING,
    RADIO_RELATED,
    RADIO_CATEGORY,
    RADIO_RANKING,
    RECOMMEND;

    private static final ObjectList $ENTRIES = EnumEntryLists.a(values());

    public static ObjectList getEntries() {
        return $ENTRIES;
    }
}
