package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task's work on a background thread and hands its result to the task on the main thread.
 */
public final class BackgroundExecutor {
    private static final String TAG = "BackgroundExecutor";
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    /** Work done off the main thread, then its result (or failure) delivered on it. */
    public abstract static class Task<T> {
        public abstract T doInBackground();

        public void onResult(T result) {
        }

        public void onError(Throwable error) {
            Log.e(TAG, "task failed", error);
        }
    }

    public <T> void execute(final Task<T> task) {
        executor.execute(() -> {
            try {
                final T result = task.doInBackground();
                mainHandler.post(() -> task.onResult(result));
            } catch (final RuntimeException e) {
                mainHandler.post(() -> task.onError(e));
            }
        });
    }
}
