package com.transsion.core.utils;

/** Shows a short message to the user (a toast). */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static void show(CharSequence text) {
        ToastUtil.show(text);
    }
}
