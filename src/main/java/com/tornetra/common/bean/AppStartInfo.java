package com.tornetra.common.bean;

/** What the app told the ad SDK at start, here whether the user consented to personalised ads. */
public final class AppStartInfo {
    public static boolean userConsent = false;

    private AppStartInfo() {
    }
}
