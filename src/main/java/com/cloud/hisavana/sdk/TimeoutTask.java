package com.cloud.hisavana.sdk;

/**
 * A wait for one result that may time out: when it does, FlagResetRunnable marks it timed out and
 * hands it a null result.
 */
public abstract class TimeoutTask {
    public volatile boolean timedOut;

    /** The result arrived, or null when the wait timed out. */
    public abstract void onResult(Object result);
}
