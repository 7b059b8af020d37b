package task;

import app.dispatch2.TaskRunner;

/**
 * A background step of the account screens, run on its own thread: the same deferred actions as
 * TaskRunner, picked by kind (19 loads the cached or built-in country list into the callback).
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public BackgroundTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        new TaskRunner(kind, target, payload).run();
    }
}
