package unnamed;

import android.os.Looper;

/**
 * The spacing step between the start-up popup and the following steps: it ends once the main
 * thread has nothing else to do, so the next step doesn't appear over a page still drawing.
 */
public class DefaultDelayTask extends DelayTask {
    @Override
    public void run(Runnable done) {
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            done.run();
            return false;
        });
    }
}
