package com.transsion.fm.album.detail.constrant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The album detail screen's constants: the play state of an album's sounds and the sort order of
 * its play list. PlayState is the enum that DetailConstants$PlayState.java holds on its own (the
 * Kotlin callers name it DetailConstants.PlayState); this is the copy that is built.
 */
public final class DetailConstants {

    private DetailConstants() {
    }

    public enum PlayState {
        INITIAL,
        PLAYING,
        PAUSED;

        private static final EnumEntries<PlayState> ENTRIES;

        static {
            PlayState[] $values = values();
            // ENTRIES is built once at class load from values(), so it keeps declaration order.
            ENTRIES = EnumEntriesKt.enumEntries($values);
        }

        public static EnumEntries<PlayState> getEntries() {
            return ENTRIES;
        }
    }

    /**
     * The play list's sort flag as the server takes it: a list shown in ascending order is asked
     * for with 0 (DESC), otherwise with 1 (ASC), the same flag the other play list request sends.
     */
    public enum SortType {
        DESC(0),
        ASC(1);

        private final int value;

        SortType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
