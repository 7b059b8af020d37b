/*
 * Supplies a four-thread pool and a lazily filled main-thread Handler slot guarded by lock.
 * createHandler builds a Handler for a Looper; below API 28 it tries the reflective asynchronous
 * constructor first. MainThreadExecutor fills mainHandler with the result once.
 */
package app.threading2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.view.j;
import androidx.loader.content.e_2;

import app.utils.AppUtils2;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors extends AppUtils2 {

    /**
     * Monitor that MainThreadExecutor.post holds while it checks and sets mainHandler, so only one
     * Handler is created.
     */
    public final Object lock;

    public final ExecutorService executor;

    /**
     * Volatile so that a thread seeing it non-null outside the lock also sees a fully built
     * Handler.
     */
    public volatile Handler mainHandler;

    public AppExecutors() {
        super();
        this.lock = new Object();
        this.executor = Executors.newFixedThreadPool(4, new e_2(3));
    }

    public static Handler createHandler(final Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return j.a(looper);
        } else {
            Handler result = null;
            // Any reflection failure falls back to a plain Handler on the same looper: three
            // catches leave result null for the final check, and the fourth sets it directly.
            try {
                // async Handler through the hidden (Looper, Callback, boolean) constructor
                return Handler.class.getDeclaredConstructor(
                        Looper.class,
                        Handler.Callback.class,
                        boolean.class
                ).newInstance(looper, null, true);
            } catch (IllegalAccessException e) {
                // leave as default
            } catch (InstantiationException e) {
                // leave as default
            } catch (NoSuchMethodException e) {
                // leave as default
            } catch (InvocationTargetException e) {
                result = new Handler(looper);
            }
            return result != null ? result : new Handler(looper);
        }
    }
}
