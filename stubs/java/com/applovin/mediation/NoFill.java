// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Reports "no fill" for a load, on the main thread as the SDK's callbacks come. */
public final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    public static MaxError error() {
        return new MaxError(MaxError.NO_FILL, "No Fill");
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void report(final MaxAdListener listener, final String adUnitId) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(adUnitId, error());
            }
        });
    }

    /** The running application, which the SDK's views are made with. */
    public static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
