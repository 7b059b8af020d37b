/*
 * Reacts to the result of an ad image request for TAdInterstitialActivity, with the action code
 * given at construction choosing the behaviour. On error both codes show the error, when one is
 * given, and finish the activity. On success they attach a touch listener and a click dispatcher
 * to the activity's clickView, unless that view is null or the ad's material style is "I01". Code
 * 0 does this at once; any other code first checks the returned image and, if it has been
 * recycled, shows a "bitmap is null" error and finishes instead.
 */
package com.cloud.hisavana.sdk.common.activity;

import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.listener.AdResponseListener;

import ads.ui.ClickDispatcher;
import ads.ui.TouchListener;

/**
 * Load callback for TAdInterstitialActivity.
 */
public final class TAdInterstitialLoadCallback extends AdResponseListener {

    public final int action;
    public final TAdInterstitialActivity activity;

    public TAdInterstitialLoadCallback(TAdInterstitialActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onRequestError(TaErrorCode error) {
        TAdInterstitialActivity a = activity;
        switch (action) {
            case 0:
                // A null error skips the message, but the activity is still finished.
                if (error != null) {
                    a.showError(error.getErrorCode(), error.getErrorMessage());
                }
                a.finish();
                break;
            default:
                if (error != null) {
                    a.showError(error.getErrorCode(), error.getErrorMessage());
                }
                a.finish();
        }
    }

    @Override
    public final void onRequestSuccess(int statusCode, AdImage adImage) {
        TAdInterstitialActivity a = activity;
        switch (action) {
            case 0:
                // For the "I01" style the click view is left without these listeners.
                if (a.clickView != null && !a.adData.getMaterialStyle().equals("I01")) {
                    a.clickView.setOnTouchListener(new TouchListener(a, 1));
                    // The dispatcher receives this callback with 3 here and 4 in the other branch.
                    a.clickView.setOnClickListener(
                            new ClickDispatcher(this, 3)
                    );
                }
                break;
            default:
                // A null image skips this check and goes on to wire the listeners as if it loaded.
                if (adImage != null && adImage.isAdImageRecycled()) {
                    a.showError(statusCode, "bitmap is null");
                    a.finish();
                } else {
                    if (a.clickView != null && !a.adData.getMaterialStyle().equals("I01")) {
                        a.clickView.setOnTouchListener(new TouchListener(a, 1));
                        a.clickView.setOnClickListener(
                                new ClickDispatcher(this, 4)
                        );
                    }
                }
        }
    }
}
