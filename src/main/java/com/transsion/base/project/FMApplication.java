package com.transsion.base.project;

import com.tencent.mmkv.MMKV;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;

import com.therouter.RouterState;
import com.transsion.base.deps.start.AppStartDotState;
import com.transsion.base.deps.start.AppStartTracker;

import java.util.LinkedList;

/**
 * Application entry point. It records start-up markers around base-context attachment and at the
 * end of onCreate.
 */
public class FMApplication extends Application {

    @Override
    public final void attachBaseContext(Context base) {
        // Reads the router's static queue before the base context is attached
        LinkedList routerQueue = RouterState.paramResolvers;
        super.attachBaseContext(base);
        boolean trackerEnabled = AppStartTracker.enabled;
        // Recorded after super.attachBaseContext, so the base context is already attached.
        AppStartTracker.record(new AppStartDotState("app_start"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The modules' key-value stores (MMKV) need their root directory before any screen reads them.
        MMKV.initialize(this);

        // StrictMode runs only in debuggable builds, and penaltyLog reports violations without
        // crashing.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }
        // Always use the night theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        boolean trackerEnabled = AppStartTracker.enabled;
        // Recorded last, after the StrictMode and night-mode setup, so app_end follows all work in
        // onCreate.
        AppStartTracker.record(new AppStartDotState("app_end"));
    }
}
