package com.transsion.fm.player.core;

import kotlin.enums.a_2;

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
    private static final util.collections.ObjectList entries = a_2.a(AudioPlayerRecommendManager$RecommendState.values());

    public static util.collections.ObjectList getEntries() {
        return entries;
    }

}
