package com.tornetra.common.bean;

import android.os.Handler;

/** How a network adapter is set up: debug logging, test device, and the handler its callbacks use. */
public class AdSourceConfig {
    public static Handler handler;

    public boolean isDebug;
    public boolean testDevice;

    public AdSourceConfig(boolean isDebug, boolean testDevice) {
        this.isDebug = isDebug;
        this.testDevice = testDevice;
    }
}
