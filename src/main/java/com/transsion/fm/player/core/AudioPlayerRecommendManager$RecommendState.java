package com.transsion.fm.player.core;

import kotlin.enums.EnumEntryLists;

// Loading state of recommended content
public enum AudioPlayerRecommendManager$RecommendState {
    NORMAL,       // Normal state
    LOADING,      // Loading state
    LOAD_FAILED,  // Load failed state
    NO_MORE       // No more data state
    ;

    /**
     * Built once at class load, so getEntries returns one shared instance every call.
     */
    private static final util.collections.ObjectList entries = EnumEntryLists.a(AudioPlayerRecommendManager$RecommendState.values());

    public static util.collections.ObjectList getEntries() {
        return entries;
    }

}
