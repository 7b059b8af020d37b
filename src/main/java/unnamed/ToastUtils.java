/*
 * Every alias forwards to one of the two show overloads. The resource overload resolves the string
 * and passes it to the text overload, which alone checks for empty text, gets the context and
 * picks the thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from anywhere, shown on the main thread with the application context. The app's
 * screens call it under several names (show, showShort, showText, showToast, showRes, showMessage,
 * showMessageRes); they all show one short toast.
 */
public final class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so toasts asked for on background threads are
     * posted to the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = AppContext.getContext();
        // No toast is shown while AppContext gives no context.
        if (context == null) {
            return;
        }
        // On the main thread the toast shows at once; from any other thread it is posted to MAIN
        // and shows on a later turn of the main loop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(int resId) {
        Context context = AppContext.getContext();
        if (context != null) {
            // The resolved string goes through the text path, so an empty string resource also
            // shows nothing.
            show(context.getString(resId));
        }
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }
}
