/*
 * Handles taps on the mini app guide dialog, with the action code given at construction choosing
 * the button's behaviour: 0 confirms the pending tracking store, 1 reports a cancel event and any
 * other value reports a skip event and opens the stored URL. All three read and then clear the
 * static trackingStore held on MiniAppPopUpActivity, and each finishes the activity whether or not
 * a store was pending.
 */
package com.cloud.hisavana.sdk.common.activity;

import android.content.Context;
import android.view.View;

import com.cloud.hisavana.sdk.AdClickHandler;
import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.RetryTrackingStore;
import com.cloud.hisavana.sdk.common.athena.HomeScreenGuideReporter;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.sdk.commonutil.util.TaskExecutor;

/**
 * Click listener for mini app guide dialog.
 */
public final class MiniAppPopUpClickListener implements View.OnClickListener {

    public final int action;
    public final MiniAppPopUpActivity activity;

    public MiniAppPopUpClickListener(MiniAppPopUpActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MiniAppPopUpActivity a = activity;
        switch (action) {
            case 0: {
                RetryTrackingStore trackingStore = MiniAppPopUpActivity.trackingStore;
                if (trackingStore != null) {
                    trackingStore.confirm();
                    // Clearing the shared static after use means a second tap finds null and only
                    // finishes the activity.
                    MiniAppPopUpActivity.trackingStore = null;
                }
                a.finish();
                break;
            }
            case 1: {
                RetryTrackingStore trackingStore = MiniAppPopUpActivity.trackingStore;
                if (trackingStore != null) {
                    AdLogger.getInstance().d("MiniApp", "On click miniapp guide's cancel button.");
                    // The 3 passed here and the 4 in the skip branch are what set the cancel
                    // report apart from the skip report.
                    TaskExecutor.execute(new HomeScreenGuideReporter((AdsDTO) trackingStore.ad, 3, 0));
                    MiniAppPopUpActivity.trackingStore = null;
                }
                a.finish();
                break;
            }
            default: {
                RetryTrackingStore trackingStore = MiniAppPopUpActivity.trackingStore;
                if (trackingStore != null) {
                    AdLogger.getInstance().d("MiniApp", "On click miniapp guide's skip button.");
                    TaskExecutor.execute(new HomeScreenGuideReporter((AdsDTO) trackingStore.ad, 4, 0));
                    // The URL and context are read before the store is cleared, so opening the
                    // page still has them.
                    String url = (String) trackingStore.url;
                    AdClickHandler.openUrl((Context) trackingStore.context, url);
                    MiniAppPopUpActivity.trackingStore = null;
                }
                a.finish();
            }
        }
    }
}
