package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs the home page's start-up steps in the order they were added, one at a time on the main
 * thread. While paused (the page is hidden) no further step starts; resume carries on.
 */
public class DelayTaskQueue {
    private final Queue<DelayTask> tasks = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean paused;
    private boolean running;

    public void add(DelayTask task) {
        tasks.add(task);
    }

    public void start() {
        started = true;
        runNext();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused) {
            paused = false;
            runNext();
        }
    }

    private void runNext() {
        if (!started || paused || running) {
            return;
        }
        DelayTask task = tasks.poll();
        if (task == null) {
            return;
        }
        running = true;
        task.run(() -> handler.post(() -> {
            running = false;
            runNext();
        }));
    }
}
