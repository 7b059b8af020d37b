package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Typefaces loaded from the app's assets, cached by file name. */
public class FontUtils {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /** The asset font, or the default typeface when the asset can't be read. */
    public static synchronized Typeface getTypeface(Context context, String assetName) {
        Typeface typeface = CACHE.get(assetName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            } catch (RuntimeException e) {
                Log.w("FontUtils", "font " + assetName + " unavailable: " + e);
                return Typeface.DEFAULT;
            }
            CACHE.put(assetName, typeface);
        }
        return typeface;
    }
}
