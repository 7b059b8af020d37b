/*
 * Hides or shows a view by setting GONE or VISIBLE; a null view is ignored, so callers need no
 * null check.
 */
package app.concurrency;

import android.view.View;

/**
 * Visibility shortcuts for views.
 */
public final class ActivityClickListener {
    private ActivityClickListener() {
    }

    public static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void visible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
