package com.tornetra.common.base;

/** Whether the ad mediation writes its debug records (price queries and the like). */
public final class LogSwitch {
    public static boolean isDebug;

    private LogSwitch() {
    }
}
