package com.transsion.base.deps.player;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide flags shared by the player pages, the splash ad and the player source controller.
 */
public final class PlayerFlags {

    /** A splash ad is on screen. */
    public static final AtomicBoolean adDisplaying = new AtomicBoolean(false);
    /** Playback was paused to show the ad, so it resumes when the ad closes. */
    public static final AtomicBoolean pausedForAd = new AtomicBoolean(false);
    /** A player page is open. */
    public static final AtomicBoolean pageActive = new AtomicBoolean(false);
    /** A subject is waiting for the player to be ready; the source is refreshed when it is. */
    public static final AtomicBoolean pendingFlag = new AtomicBoolean(false);
    public static final AtomicBoolean resetFlag = new AtomicBoolean(false);
    /** Deferred play requests are allowed, and one is waiting. */
    public static final AtomicBoolean isEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean pending = new AtomicBoolean(false);
    /** The next prepared event does not start playback by itself. */
    public static final AtomicBoolean skipPrepare = new AtomicBoolean(false);

    private PlayerFlags() {
    }

    /** Clears what the ad set when it was shown. */
    public static void reset() {
        adDisplaying.set(false);
        pausedForAd.set(false);
    }
}
