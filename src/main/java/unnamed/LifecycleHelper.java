/*
 * Keeps the last resumed activity, the time it resumed and how many resumes have been recorded,
 * for callers that ask later.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Remembers when and which screen of the main activity was last resumed.
 */
public class LifecycleHelper {

    /**
     * Weak, so a finished activity can still be collected; getResumedActivity then returns null.
     */
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    private long lastResumeTime;
    private int resumeCount;

    public void onActivityResume(Activity activity) {
        resumed = new WeakReference<>(activity);
        // Uses time since boot, including deep sleep, so wall-clock changes don't affect later
        // comparisons.
        lastResumeTime = SystemClock.elapsedRealtime();
        resumeCount++;
    }

    public Activity getResumedActivity() {
        return resumed.get();
    }

    public long getLastResumeTime() {
        return lastResumeTime;
    }

    public int getResumeCount() {
        return resumeCount;
    }
}
