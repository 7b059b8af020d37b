/*
 * Keeps the application instance in a static field at startup, so code without a Context can still
 * reach one.
 */
package com.daldalia.audio.waveformviewdemo;

import android.app.Application;
import android.content.Context;

public class MyLocalApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        appContext = this;
        super.onCreate();
    }
}
