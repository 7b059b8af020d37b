package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The main screen's start-up follow-up: a few seconds after the main screen opens it looks
 * (quietly) for a new app version, unless this is the app's very first launch (then it is set not
 * ready, so no update prompt comes on top of the first-run screens). When the user agreed to an
 * update but first had to allow installing apps, {@link #checkUpdate()} resumes it on return.
 */
public class StartupHelper {

    private static final long CHECK_DELAY_MS = 3000L;

    private final Activity activity;
    private final AppUpdateChecker updateChecker;
    private volatile boolean ready = true;

    public StartupHelper(Activity activity) {
        this.activity = activity;
        this.updateChecker = new AppUpdateChecker(activity);
        new Handler(Looper.getMainLooper()).postDelayed(this::checkQuietly, CHECK_DELAY_MS);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    /** Resumes the update the user agreed to, now that installing is allowed. */
    public void checkUpdate() {
        if (isAlive()) {
            updateChecker.continueUpdate();
        }
    }

    private void checkQuietly() {
        if (ready && isAlive()) {
            updateChecker.checkUpdate(false);
        }
    }

    private boolean isAlive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
