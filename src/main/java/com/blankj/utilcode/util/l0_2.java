package com.blankj.utilcode.util;

/**
 * The app's short-named toasts: a short toast of a text or of a string resource.
 */
public final class l0_2 {
    private l0_2() {
    }

    public static void a(CharSequence text) {
        ToastUtils.showShort(text);
    }

    public static void b(int resId) {
        ToastUtils.showShort(resId);
    }
}
