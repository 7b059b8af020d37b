package com.tornetra.common.bean;

/** Whether the networks' video ads start muted. */
public final class AdMuteStatus {
    public static boolean MUTE_ALL = false;

    private AdMuteStatus() {
    }
}
