package com.cloud.hisavana.sdk.common.activity;

import android.view.View;

import com.cloud.hisavana.sdk.AdClickHandler;

/**
 * Common click listener of TAdInterstitialActivity. The video pause of the hasVideo branches is cut
 * (its player helper is in no file, and the page plays no video), so they only set their flags.
 */
public final class TAdInterstitialClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch. Several values share behaviour: 0 and 2, 5, 6 and 8, and 9 and
     * the default.
     */
    public final int action;
    public final TAdInterstitialActivity activity;

    public TAdInterstitialClickListener(TAdInterstitialActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TAdInterstitialActivity a = activity;
        switch (action) {
            case 0:
                a.handleClick(v, true, false, false);
                break;
            case 1:
                // The click is handled only for non-video ads.
                if (a.hasVideo) {
                } else {
                    a.handleClick(v, false, false, false);
                }
                break;
            case 2:
                a.handleClick(v, true, false, false);
                break;
            case 3:
                if (a.hasVideo) {
                    a.pendingClick = true;
                } else {
                    a.handleSkip(v, true, false);
                }
                break;
            case 4:
                // Passes the application context rather than the activity, which keeps the
                // activity out of the click handling.
                AdClickHandler.handleAdClick(a.getApplicationContext(), a.webPageBean);
                break;
            case 5:
                a.handleSkip(v, false, false);
                break;
            case 6:
                a.handleSkip(v, false, false);
                break;
            case 7:
                // Same as action 1: video ads don't skip here.
                if (a.hasVideo) {
                } else {
                    a.handleSkip(v, false, false);
                }
                break;
            case 8:
                a.handleSkip(v, false, false);
                break;
            case 9:
                a.handleClick(v, false, false, false);
                break;
            default:
                a.handleClick(v, false, false, false);
                break;
        }
    }
}
