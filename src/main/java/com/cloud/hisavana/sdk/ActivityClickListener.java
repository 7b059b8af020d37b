/*
 * Loads the stored ads for one code seat through AdDbQuery and queues an OfflineAdRequestTask with
 * them on TaskExecutor. mode only picks the task constructor: 0 gives the task that may request
 * new offline ads, and any other value gives the one that only caches.
 */
package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.ConfigCodeSeatDTO;
import com.cloud.sdk.commonutil.util.TaskExecutor;

import java.util.List;

public final class ActivityClickListener implements Runnable {

    public final ConfigCodeSeatDTO seat;

    public final OfflineAdTracker tracker;
    public final int mode;

    public ActivityClickListener(OfflineAdTracker offlineAdManager, ConfigCodeSeatDTO seat, int mode) {
        this.mode = mode;
        this.tracker = offlineAdManager;
        this.seat = seat;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Both branches run the same query with the same flags; only the task that follows
                // differs.
                List<AdsDTO> adsDTOS = AdDbQuery.queryAds(seat.getCodeSeatId(), true, true);
                TaskExecutor.execute(new OfflineAdRequestTask(tracker, seat, adsDTOS));
                return;
            default:
                List<AdsDTO> cachedAds = AdDbQuery.queryAds(seat.getCodeSeatId(), true, true);
                TaskExecutor.execute(new OfflineAdRequestTask(tracker, cachedAds, seat));
        }
    }
}
