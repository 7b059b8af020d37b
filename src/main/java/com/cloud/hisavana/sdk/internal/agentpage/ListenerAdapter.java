package com.cloud.hisavana.sdk.internal.agentpage;

/**
 * Finds the host's listener of an ad through the object that made the request ({@link #target});
 * each kind of ad reads it from its own field. requestLogType says which kind of request the
 * reports are logged as.
 */
public abstract class ListenerAdapter {
    public final Object target;
    public final int requestLogType;

    public ListenerAdapter(Object target, int requestLogType) {
        this.target = target;
        this.requestLogType = requestLogType;
    }

    /** The host's listener, or null when the target has none. */
    public abstract Object getListener();
}
