package com.cloud.hisavana.sdk.common.activity;

import android.view.View;

/**
 * Button click listener of TAdInterstitialActivity. The video pause is cut (its player helper is in
 * no file, and the page plays no video).
 */
public final class TAdInterstitialButtonListener implements View.OnClickListener {

    public final int action;
    public final TAdInterstitialActivity activity;

    public TAdInterstitialButtonListener(TAdInterstitialActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TAdInterstitialActivity a = activity;
        // Action 0 is a direct click. Any other value means click then close.
        switch (action) {
            case 0:
                a.handleClick(v, true, false, false);
                break;
            default:
                try {
                    if (a.hasVideo) {
                        // Both flags are set, so the click and skip can be completed later.
                        a.pendingClick = true;
                        a.pendingSkip = true;
                    } else {
                        a.handleClick(v, false, false, false);
                    }
                    // Closes at once for non-video ads, or for video ads when finishAfterClick is
                    // set.
                    if (!a.hasVideo || a.finishAfterClick) {
                        a.onCloseAction();
                    }
                } catch (Throwable ignored) {
                }
        }
    }
}
