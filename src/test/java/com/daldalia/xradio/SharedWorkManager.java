package com.daldalia.xradio;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/**
 * The run's one WorkManager. The manifest's start-up provider doesn't run here, and WorkManager, once set up, stays for
 * the rest of the run (with the first caller's application and its one thread): the first test that needs it sets it
 * up, as its documentation says, and every caller starts from an empty queue and its own network, whatever ran before.
 */
public final class SharedWorkManager {
    private SharedWorkManager() {
    }

    public static synchronized WorkManager fresh() throws Exception {
        if (!WorkManager.isInitialized()) {
            ExecutorService one = Executors.newSingleThreadExecutor();
            WorkManager.initialize(RuntimeEnvironment.getApplication(),
                    new Configuration.Builder().setExecutor(one).setTaskExecutor(one).build());
        }
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        work.cancelAllWork().getResult().get(10, TimeUnit.SECONDS);
        work.pruneWork().getResult().get(10, TimeUnit.SECONDS);
        // It hears of the network through the callback it registered, which Robolectric drops when a test ends: it is
        // told this test's network, as the system would tell it.
        ConstraintTracker<NetworkState> network = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
                .getTrackers().getNetworkStateTracker();
        network.setState(network.readSystemState());
        return work;
    }
}
