/*
 * Reports the outcome of an add-to-homescreen prompt for an ad, building the event with
 * AdUtils.buildAdBundle and submitting it through a BiddingExecutor when run.
 */
package com.cloud.hisavana.sdk.common.athena;

import android.os.Bundle;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;

import ads.util.AdUtils;

public final class HomeScreenGuideReporter implements Runnable {
    // 0: in-app add-to-homescreen guide, otherwise the system add-to-homescreen popup
    public final int type;
    public final AdsDTO dto;
    public final int popStatus;

    /**
     * Argument order differs from field order: the second argument is the pop status and the third
     * selects the event type.
     */
    public HomeScreenGuideReporter(AdsDTO adsDTO, int i, int i2) {
        this.type = i2;
        this.dto = adsDTO;
        this.popStatus = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Bundle buildAdBundle = AdUtils.buildAdBundle(this.dto);
                // A null bundle from buildAdBundle means nothing is reported, for either event
                // type.
                if (buildAdBundle != null) {
                    int i = this.popStatus;
                    buildAdBundle.putInt("pop_status", i);
                    // is_skip is derived from the status: 4 gives 1, any other value, such as 2,
                    // gives 0.
                    buildAdBundle.putInt("is_skip", i == 4 ? 1 : 0);
                    BiddingExecutor biddingExecutor = new BiddingExecutor("miniapp_add_homescreen_guide", 8765);
                    biddingExecutor.setBundle(buildAdBundle);
                    biddingExecutor.submit();
                    return;
                }
                return;
            default:
                Bundle buildAdBundle2 = AdUtils.buildAdBundle(this.dto);
                if (buildAdBundle2 != null) {
                    // The system popup event stores the status under os_pop_status and carries no
                    // is_skip field.
                    buildAdBundle2.putInt("os_pop_status", this.popStatus);
                    BiddingExecutor biddingExecutor2 = new BiddingExecutor("miniapp_sys_add_homescreen", 8765);
                    biddingExecutor2.setBundle(buildAdBundle2);
                    biddingExecutor2.submit();
                    return;
                }
                return;
        }
    }
}
