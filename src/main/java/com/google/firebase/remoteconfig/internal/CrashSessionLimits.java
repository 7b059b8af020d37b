package com.google.firebase.remoteconfig.internal;

/**
 * The session limits of the crash-report settings: how many custom exception events one session
 * may record ("max_custom_exception_events").
 */
public final class CrashSessionLimits {
    public final int maxCustomExceptionEvents;

    public CrashSessionLimits(int maxCustomExceptionEvents) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
}
