/*
 * Lists the three kinds of recommended content (radio, album and episode) and gives access to its
 * entries list and to a companion instance.
 */
package com.transsion.fm.appplayer.model;

import companions.RecommendContentTypeCompanion;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecommendContentType {
    RADIO("RADIO"),
    ALBUM("ALBUM"),
    EPISODE("EPISODE");

    private static final EnumEntries<RecommendContentType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The string each constant carries; here every value matches its constant's name exactly.
     */
    private final String value;

    RecommendContentType(String value) {
        this.value = value;
    }

    public static EnumEntries<RecommendContentType> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }

    public static final RecommendContentTypeCompanion Companion = new RecommendContentTypeCompanion();
}
