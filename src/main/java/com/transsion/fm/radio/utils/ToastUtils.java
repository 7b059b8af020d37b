/*
 * Shows a short toast with the given text; a null context or null or empty text shows nothing.
 */
package com.transsion.fm.radio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the FM radio screens.
 */
public final class ToastUtils {

    /**
     * Private, so the class is never instantiated.
     */
    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
