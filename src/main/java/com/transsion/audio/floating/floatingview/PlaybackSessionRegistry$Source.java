/*
 * Lists the source a playback session can come from. The entries list is built once from values(),
 * in declaration order.
 */
package com.transsion.audio.floating.floatingview;

import util.collections.ObjectList;

public enum PlaybackSessionRegistry$Source {
    NONE,
    AUDIO_STREAM,
    LOCAL_FM;

    private static final ObjectList $ENTRIES = kotlin.enums.EnumEntryLists.a(values());

    public static ObjectList getEntries() {
        return $ENTRIES;
    }
}
