/*
 * Shows a short toast on the main thread, whichever thread calls show.
 */
package com.transsion.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/** A short toast over the app, from any thread. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(final CharSequence text) {
        Runnable show = () -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
        // A toast is made on a thread with a looper, so any other thread posts it to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
