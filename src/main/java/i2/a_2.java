package i2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Resource access of the ad pages (androidx ContextCompat's). */
public final class a_2 {
    private a_2() {
    }

    /** The drawable resource id, themed for context; null when it can't be loaded. */
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
