/*
 * Enum of download states with int codes 0 to 7 that match declaration order. A static map from
 * code to state is built once during class initialization, keeping declaration order.
 */
package com.transsion.base.download.constant;

import constants.DownloadStateCompanion;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapHelpers;

public enum DownloadState {
    INIT(0),
    WAIT(1),
    START(2),
    DOWNLOADING(3),
    PAUSE(4),
    ERROR(5),
    COMPLETED(6),
    REMOVED(7);

    public static final DownloadStateCompanion Companion = new DownloadStateCompanion();
    public static final Map<Integer, DownloadState> map;
    private final int value;

    static {
        DownloadState[] downloadStateArr = values();
        // Capacity comes from MapHelpers.C on the state count (8) and is raised to at least 16.
        int capacity = MapHelpers.C(downloadStateArr.length);
        Map<Integer, DownloadState> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (DownloadState downloadState : downloadStateArr) {
            // Codes are distinct, so the map ends with one entry per state. A lookup of an unused
            // code such as 9 gives null.
            linkedHashMap.put(downloadState.value, downloadState);
        }
        map = linkedHashMap;
    }

    DownloadState(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
