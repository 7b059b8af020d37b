package unnamed;

import android.graphics.Color;

/** Colour arithmetic for animated tints. */
public class ColorUtils {
    /** The colour with its alpha replaced, alpha clamped to 0..255. */
    public static int withAlpha(int color, int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        return (color & 0x00FFFFFF) | (a << 24);
    }

    /** Linear blend from start (ratio 0) to end (ratio 1), channel by channel. */
    public static int blend(int start, int end, float ratio) {
        float r = Math.max(0f, Math.min(1f, ratio));
        float inv = 1f - r;
        int a = Math.round(Color.alpha(start) * inv + Color.alpha(end) * r);
        int red = Math.round(Color.red(start) * inv + Color.red(end) * r);
        int green = Math.round(Color.green(start) * inv + Color.green(end) * r);
        int blue = Math.round(Color.blue(start) * inv + Color.blue(end) * r);
        return Color.argb(a, red, green, blue);
    }
}
