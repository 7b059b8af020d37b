package resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.google.android.material.resources.MaterialResources;

/** Reads themed drawables and colour lists out of a widget's attributes (material's MaterialResources). */
public final class PlayReporter {
    private PlayReporter() {
    }

    /** The drawable of attribute index, resolved against context's theme; null when unset. */
    public static Drawable getDrawable(Context context, TypedArray attributes, int index) {
        return MaterialResources.getDrawable(context, attributes, index);
    }

    /** The colour state list of attribute index, resolved against context's theme; null when unset. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
