package com.blankj.utilcode.util;

/** The network helpers: whether the device is online, the system's network settings, status listeners. */
public final class o_2 {

    private o_2() {
    }

    public static boolean c() {
        return NetworkUtils.isConnected();
    }

    /** Opens the system's wireless settings (the no-network views' "settings" action). */
    public static void e() {
        NetworkUtils.openWirelessSettings();
    }

    public static void f(n listener) {
        NetworkUtils.registerNetworkStatusChangedListener(listener);
    }

    public static void g(n listener) {
        NetworkUtils.unregisterNetworkStatusChangedListener(listener);
    }
}
