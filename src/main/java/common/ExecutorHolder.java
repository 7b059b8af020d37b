/*
 * Builds one shared thread pool on first use, using double-checked locking on a volatile field, so
 * threads that arrive together at the first call get the same executor.
 */
package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The account SDK's background executor, made on first use; idle threads end after a minute. */
public final class ExecutorHolder {
    private static volatile ExecutorService executor;

    private ExecutorHolder() {
    }

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ExecutorHolder.class) {
                if (executor == null) {
                    // Four core and four maximum threads over an unbounded queue: at most four
                    // tasks run at once and the rest wait in the queue. The core timeout lets
                    // every thread end after 60 s idle.
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(), r -> new Thread(r, "palm-sdk"));
                    pool.allowCoreThreadTimeOut(true);
                    executor = pool;
                }
            }
        }
        return executor;
    }
}
