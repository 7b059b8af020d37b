/*
 * Runs RenderScript's intrinsic blur over the bitmap. The result goes into a new bitmap of the
 * same size, so the source is left unchanged. Each call creates its own RenderScript context and
 * destroys it when done.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap on systems before Android 12, which have no blur render effect.
 */
public class BlurHelper {
    private final Context context;

    public BlurHelper(Context context) {
        this.context = context;
    }

    /** A blurred copy of the bitmap; the radius is clamped to RenderScript's 0-25 range. */
    @SuppressWarnings("deprecation")
    public Bitmap blur(Bitmap source, float radius) {
        // The blur is set up with the U8_4 element, four bytes per pixel, so a bitmap in any other
        // config (for example RGB_565) is first copied to ARGB_8888.
        Bitmap input = source.getConfig() == Bitmap.Config.ARGB_8888 ? source : source.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation in = Allocation.createFromBitmap(rs, input);
            Allocation out = Allocation.createTyped(rs, in.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // The lower bound is 0.1, not 0, so a radius of 0 becomes 0.1 and a radius of 40
            // becomes 25.
            script.setRadius(Math.max(0.1f, Math.min(25f, radius)));
            script.setInput(in);
            script.forEach(out);
            out.copyTo(output);
        } finally {
            // Runs in finally so the native context is freed even when an allocation or the script
            // throws.
            rs.destroy();
        }
        return output;
    }
}
