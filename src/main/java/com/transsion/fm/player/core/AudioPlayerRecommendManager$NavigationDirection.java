package com.transsion.fm.player.core;

import kotlin.enums.EnumEntryLists;

// Navigation direction for recommended content
public enum AudioPlayerRecommendManager$NavigationDirection {
    PREV,  // Previous recommendation
    NEXT   // Next recommendation
    ;

    /**
     * Built once at class load, so getEntries returns one shared instance.
     */
    private static final util.collections.ObjectList entries = EnumEntryLists.a(AudioPlayerRecommendManager$NavigationDirection.values());

    public static util.collections.ObjectList getEntries() {
        return entries;
    }

}
