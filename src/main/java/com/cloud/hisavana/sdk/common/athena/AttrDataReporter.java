/*
 * Sends one attribution sync event built from an AttrData, as a Runnable so the caller can hand it
 * to any executor. Both branches start from AthenaReporter.createBundle(null) and copy the same
 * timestamp, error, count, link and creative fields; the click branch also adds the AttrData type.
 */
package com.cloud.hisavana.sdk.common.athena;

import android.os.Bundle;

import com.cloud.tornetra.sdk.TornetraUtils;
import com.cloud.hisavana.sdk.ext.attr.AttrData;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;

public final class AttrDataReporter implements Runnable {
    // 0: impression sync, otherwise click sync
    public final int type;
    public final AttrData attrData;

    /**
     * Any type other than 0 takes the click branch.
     */
    public AttrDataReporter(AttrData attrData, int i) {
        this.type = i;
        this.attrData = attrData;
    }

    @Override
    public final void run() {
        int i = this.type;
        AttrData attrData = this.attrData;
        switch (i) {
            case 0:
                // Impression events go out through TornetraUtils.executeBiddingWithBundle under
                // imp_sync, while click events build and submit a BiddingExecutor directly; both
                // pass the same numeric id.
                Bundle bundle = AthenaReporter.createBundle(null);
                bundle.putLong("event_ts", attrData.getEventTs());
                bundle.putInt("error_code", attrData.getErrorCode());
                bundle.putInt("ct", attrData.getCount());
                bundle.putInt("fail_c", attrData.getFailCount());
                bundle.putString("error_list", attrData.getErrorList());
                bundle.putString("link_id", attrData.getLinkId());
                bundle.putString("ad_creative_ids", attrData.getCreatives());
                TornetraUtils.executeBiddingWithBundle("imp_sync", 8765, bundle);
                return;
            default:
                Bundle clickBundle = AthenaReporter.createBundle(null);
                clickBundle.putLong("event_ts", attrData.getEventTs());
                // Only the click event carries this field; the impression bundle leaves it out.
                clickBundle.putInt("type", attrData.getType());
                clickBundle.putInt("error_code", attrData.getErrorCode());
                clickBundle.putInt("ct", attrData.getCount());
                clickBundle.putInt("fail_c", attrData.getFailCount());
                clickBundle.putString("error_list", attrData.getErrorList());
                clickBundle.putString("link_id", attrData.getLinkId());
                clickBundle.putString("ad_creative_ids", attrData.getCreatives());
                BiddingExecutor biddingExecutor = new BiddingExecutor("click_sync", 8765);
                biddingExecutor.setBundle(clickBundle);
                biddingExecutor.submit();
                return;
        }
    }
}
