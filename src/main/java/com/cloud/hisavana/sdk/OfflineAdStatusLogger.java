/*
 * Logs the stored state of a code seat's offline ads for debugging. It queries the ads and resets
 * the daily show date and count on each ad whose show date is at least a day old. It then joins
 * the ads into newline-separated text through AdDebugFormatter and writes that text to the debug
 * log and, when SdkConfig allows, through ContextProvider.writeLog. Any exception is caught and
 * logged as a warning.
 */
package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.sdk.commonutil.util.ContextProvider;

import collection.CollectionUtils;
import config.SdkConfig;
import utils.AdMaterialUtils;

import java.util.ArrayList;
import java.util.List;

public final class OfflineAdStatusLogger implements Runnable {
    public final String codeSeatId;
    public final boolean includeExpired;

    public OfflineAdStatusLogger(String codeSeatId, boolean includeExpired) {
        this.codeSeatId = codeSeatId;
        this.includeExpired = includeExpired;
    }

    @Override
    public final void run() {
        String codeSeatId = this.codeSeatId;
        boolean includeExpired = this.includeExpired;

        try {
            List<AdsDTO> list = AdDbQuery.queryAds(codeSeatId, includeExpired, false);
            if (!list.isEmpty()) {
                long currentTimeMillis = System.currentTimeMillis();
                for (AdsDTO ad : (ArrayList<AdsDTO>) CollectionUtils.toArrayList(list)) {
                    // Example: a show date of 09:00 yesterday with now at 10:00 today gives 25
                    // hours, which is at least 86,400,000 ms (24 hours), so the date moves to the
                    // start of today and the count goes to 0.
                    long elapsed = currentTimeMillis - ad.getShowDate();
                    // reset the daily show counter once a day has passed
                    if (elapsed >= 86400000L) {
                        ad.setShowDate(AdMaterialUtils.getDayStart(currentTimeMillis));
                        ad.setShowNum(0);
                    }
                }
                List copy = CollectionUtils.toArrayList(list);
                AdDebugFormatter formatter = AdDebugFormatter.INSTANCE;
                String status = CollectionUtils.joinToString(copy, "\n", null, null, formatter, 30);
                AdLogger.getInstance().d("AdDbHelper", "offline ad status is:\n" + status);
                if (SdkConfig.isLogEnabled()) {
                    ContextProvider.writeLog(status, 4);
                }
            }
        } catch (Exception e) {
            AdLogger logger = AdLogger.getInstance();
            androidx.media3.common.ReportHelpers.w(e, new StringBuilder("check for log error: "), logger, "AdDbHelper");
        }
    }
}
