package com.cloud.hisavana.sdk;

/**
 * Callbacks from an ad view.
 */
public interface AdViewCallback {

    /**
     * Reports one touch: its position, its up and down times, and the jumpOrNot flag.
     */
    int onTouch(float x, float y, float upTime, float downTime, boolean jumpOrNot);

    void onEvent(String status, int statusCode);

    void onDismiss();

}
