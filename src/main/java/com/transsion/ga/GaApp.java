package com.transsion.ga;

import android.content.Context;

/** The tracker's application context, set when the tracker is set up (VaidUtils.init). */
public final class GaApp {
    public static Context context;

    private GaApp() {
    }
}
