/*
 * Back-press callback with an empty handler, so back navigation is blocked for as long as the
 * callback is enabled.
 */
package com.transsion.ad.bidding.base;

import androidx.activity.OnBackPressedCallback;

public final class BiddingBackPressedCallback extends OnBackPressedCallback {
    /**
     * z is handed to the base class as the initial enabled state.
     */
    public BiddingBackPressedCallback(boolean z) {
        super(z);
    }

    // Swallows back presses while enabled.
    @Override
    public final void handleOnBackPressed() {
    }
}
