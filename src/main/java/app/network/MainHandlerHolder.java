/*
 * Creates one Handler on the main looper at class load and stores it in a TraceProtoConverter's
 * trace field, which callers cast back to Handler.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import perf.convert.TraceProtoConverter;

/**
 * Holds a handler bound to the main looper.
 */
public abstract class MainHandlerHolder {

    public static final TraceProtoConverter mainHandler;

    static {
        TraceProtoConverter handler = new TraceProtoConverter();
        handler.trace = new Handler(Looper.getMainLooper());
        mainHandler = handler;
    }
}
