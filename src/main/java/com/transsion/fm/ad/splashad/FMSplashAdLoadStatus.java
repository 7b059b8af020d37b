/*
 * Splash ad outcomes for loading (succeed, fail, timeout) and showing (succeed, fail, closed).
 */
package com.transsion.fm.ad.splashad;

public enum FMSplashAdLoadStatus {
    LOAD_SUCCEED,
    LOAD_FAILED,
    LOAD_TIMEOUT,
    SHOW_SUCCEED,
    SHOW_FAILED,
    SHOW_CLOSED
}
