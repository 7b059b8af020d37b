package com.cloud.hisavana.sdk.api.listener;

/**
 * What a splash ad tells the host beyond the common ad events: its count-down ran out, it timed
 * out before showing, or its skip button was clicked. Each event left alone does nothing.
 */
public interface SplashListener {
    /** The count-down over the shown splash ad reached zero. */
    default void onTimeEnd() {
    }

    /** The splash ad did not show in the time the host gave it. */
    default void onSplashTimeout() {
    }

    /** The skip button was clicked. */
    default void onClick() {
    }
}
