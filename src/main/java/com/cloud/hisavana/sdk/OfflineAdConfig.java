package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.sdk.commonutil.util.TaskExecutor;

/** How offline ads are kept: how often a seat's offline ads are fetched again, and their shows. */
public final class OfflineAdConfig {
    /** Seconds until the next offline fetch. */
    public int interval = 60;

    /** Stores the new show count of a shown offline ad (off the calling thread). */
    public static void recordShow(AdsDTO ad) {
        if (ad != null) {
            TaskExecutor.execute(new AdTaskRunnable(ad, 1));
        }
    }
}
