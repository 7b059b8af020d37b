/*
 * Lazily created process-wide singleton that runs Runnables on the main thread through the Handler
 * held by its AppExecutors, creating that Handler on the first post.
 */
package app.threading2;

import android.os.Looper;

import app.utils.AppUtils2;

public final class MainThreadExecutor extends AppUtils2 {

    public static final androidx.media3.exoplayer.video.b_2 dispatcher;
    public static volatile MainThreadExecutor instance;
    public final AppExecutors handlerHolder;

    static {
        dispatcher = new androidx.media3.exoplayer.video.b_2(3);
    }

    public MainThreadExecutor() {
        this.handlerHolder = new AppExecutors();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once instance is set, and the
     * second read inside the class lock keeps two racing threads from building two instances.
     */
    public static MainThreadExecutor getInstance() {
        var lib = instance;
        if (lib != null) {
            return lib;
        }

        synchronized (MainThreadExecutor.class) {
            lib = instance;
            if (lib == null) {
                lib = new MainThreadExecutor();
                instance = lib;
            }
        }
        return lib;
    }

    public final void post(final Runnable action) {
        final var exec = handlerHolder;
        // Same double check on mainHandler, under AppExecutors.lock, so concurrent first posts
        // share one Handler.
        if (exec.mainHandler == null) {
            Object lock;
            lock = exec.lock;
            synchronized (lock) {
                if (exec.mainHandler == null) {
                    exec.mainHandler = AppExecutors.createHandler(Looper.getMainLooper());
                }
            }
        }
        exec.mainHandler.post(action);
    }
}
