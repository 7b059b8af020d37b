/*
 * Abstract lifecycle-callback base with one process-wide callback list; copy-on-write lets it be
 * iterated while other threads add or remove entries.
 */
package app.lifecycle2;

import android.app.Application;

import app.factory.ProviderFactory;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ActivityCallbackRegistry implements Application.ActivityLifecycleCallbacks {
    public static final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList<>();

    static {
        kotlin.LazyKt.lazy(new ProviderFactory(15));
    }
}
