/*
 * Names the three apps, each with a lower-case snake_case id from getValue such as app_movie_box;
 * getEntries returns the list built from values() at class load.
 */
package com.transsion.ad.strategy;

import util.collections.ObjectList;

public enum AppManager$AppEnum {
    APP_MOVIE_BOX("app_movie_box"),
    APP_NOVEL_HUB("app_novel_hub"),
    APP_FM("app_fm"),
    ;

    private static final ObjectList entries;

    static {
        entries = kotlin.enums.EnumEntryLists.a(values());
    }

    private final String value;

    private AppManager$AppEnum(String value) {
        this.value = value;
    }

    public static ObjectList getEntries() {
        return entries;
    }

    public final String getValue() {
        return value;
    }
}
