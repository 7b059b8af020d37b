/*
 * Thin static pass-throughs: each method hands its arguments unchanged to ContextCompat and
 * returns its answer, so callers need no API-level branches of their own.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Resource colours, drawables and permission checks through the compat layer. */
public class ColorCompat {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * The result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, for the caller to
     * compare.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
