package com.google.android.datatransport.runtime;

import java.util.concurrent.Executor;

/**
 * The transport runtime's safe logging executor under this name: runs tasks on the executor given
 * and logs a task's failure instead of letting it end the executor's thread.
 */
public final class SafeExecutor extends SafeLoggingExecutor {

    public SafeExecutor(Executor delegate) {
        super(delegate);
    }
}
