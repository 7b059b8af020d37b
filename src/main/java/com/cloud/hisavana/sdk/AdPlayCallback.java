package com.cloud.hisavana.sdk;

/**
 * Hears the shown splash ad's events from its page and passes them to the ad: shown, skipped,
 * clicked or its time run out.
 */
public class AdPlayCallback {
    public final AdPlayController controller;

    public AdPlayCallback(AdPlayController controller) {
        this.controller = controller;
    }

    public void onAdShown() {
        controller.onShown();
    }

    public void onAdClicked() {
        if (controller.listener != null) {
            controller.listener.onAdClicked();
            controller.listener.notifyAdClick(controller.ad, null);
        }
    }

    /** The user skipped the ad, or its count-down ran out. */
    public void onAdSkipped() {
        controller.close();
    }
}
