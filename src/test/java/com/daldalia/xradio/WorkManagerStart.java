package com.daldalia.xradio;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.robolectric.RuntimeEnvironment;

/**
 * On a device the manifest's androidx-startup provider sets WorkManager up before the app starts; Robolectric runs no
 * provider, so a test whose screens queue work (the FM main screen's idle pass) does it. WorkManager then stays for
 * the rest of the run.
 */
public final class WorkManagerStart {
    private WorkManagerStart() {
    }

    public static void ensure() {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
    }
}
