package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, shared by the helpers that post UI work. */
public final class MainHandler {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }
}
