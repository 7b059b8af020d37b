package com.facebook.biddingkit.logging;

import android.app.Application;
import android.os.Message;

import com.transsion.base.widgets.toast.core.ToastHandler;

/**
 * The bidding kit's shared state and the small helpers its callers share: whether the kit logs
 * for debugging (a), the short-TV toasts (the application b, the handler toastHandler that shows them and
 * their style d), and helpers over exceptions, ints and packed float pairs. Instances are plain
 * markers told apart by their kind (the no-op and null bidding loggers).
 */
public class BiddingKitGlobals {
    /** Whether the bidding kit runs in debug mode. */
    public static boolean a;
    /** The application the toasts take their texts from. */
    public static Application b;
    /** Shows the toasts (message 1 carries the text). */
    public static ToastHandler toastHandler;
    /** The toasts' style. */
    public static Object d;

    protected final int kind;

    public BiddingKitGlobals(int kind) {
        this.kind = kind;
    }

    /** Shows the string messageId as a toast; a newer toast within 200 ms replaces it. */
    public static void D(int messageId) {
        CharSequence text = b.getResources().getText(messageId);
        toastHandler.removeMessages(1);
        Message message = Message.obtain();
        message.what = 1;
        message.obj = text;
        toastHandler.sendMessageDelayed(message, 200L);
    }

    /** Adds closeError to cause's suppressed errors (not when they are the same). */
    public static void c(Throwable cause, Throwable closeError) {
        if (cause != closeError) {
            cause.addSuppressed(closeError);
        }
    }

    /** The larger of the two. */
    public static int d(int first, int second) {
        return Math.max(first, second);
    }

    /** x and y packed in one long, x in the high 32 bits: an Offset. */
    public static long a(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
    }
}
