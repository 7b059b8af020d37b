/*
 * Enum of download types with codes 1 and 2, plus a code-to-type map built once during class
 * initialization.
 */
package com.transsion.base.download.constant;

import constants.DownloadTypeCompanion;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapHelpers;

public enum DownloadType {
    FILE(1),
    FILE_LIST(2);

    public static final DownloadTypeCompanion Companion = new DownloadTypeCompanion();
    public static final Map<Integer, DownloadType> map;
    private final int value;

    static {
        DownloadType[] downloadTypeArr = values();
        int capacity = MapHelpers.C(downloadTypeArr.length);
        // Capacity from MapHelpers.C on the 2 types, raised to at least 16.
        Map<Integer, DownloadType> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (DownloadType downloadType : downloadTypeArr) {
            // Codes start at 1 rather than at the ordinal, so map.get(0) returns null, while
            // map.get(2) returns FILE_LIST.
            linkedHashMap.put(downloadType.value, downloadType);
        }
        map = linkedHashMap;
    }

    DownloadType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
