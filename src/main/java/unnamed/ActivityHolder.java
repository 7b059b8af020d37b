/*
 * Tracks the most recently created or resumed activity through the application's lifecycle
 * callbacks. It holds that activity weakly, so a closed screen can still be garbage-collected.
 * getCurrentActivity reads the reference and hides a screen that is going away.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps a weak reference to the activity in the foreground. {@link AppContext#setContext} registers
 * it with the application when the app starts.
 */
public final class ActivityHolder implements Application.ActivityLifecycleCallbacks {
    private static final ActivityHolder INSTANCE = new ActivityHolder();
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static boolean registered;

    private ActivityHolder() {
    }

    static synchronized void register(Application application) {
        // The flag, checked under the class lock, makes repeat calls add the callbacks only once.
        if (!registered) {
            application.registerActivityLifecycleCallbacks(INSTANCE);
            registered = true;
        }
    }

    public static Activity getCurrentActivity() {
        Activity activity = current.get();
        // The reference can outlive its screen: a collected, finishing or destroyed activity is
        // reported as null, so callers never get a screen that is closing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held. If an older screen is
        // destroyed after a newer one resumed, the newer one stays in place.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
