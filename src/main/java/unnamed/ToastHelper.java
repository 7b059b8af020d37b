/*
 * Shows a short toast built on the application context of the given one, and nothing when the
 * context or the text is null.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short toasts shown from a given context. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
