package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots of a view (for feedback), bitmap crops, and the colour-fade backgrounds of the
 * player pages.
 */
public final class ScreenshotUtil {

    private ScreenshotUtil() {
    }

    /**
     * Draws the view into a PNG in the app's cache folder and returns the file. The screenshots
     * folder keeps only the latest one.
     */
    public static File captureView(Context context, View view) throws IOException {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(context.getCacheDir(), "screenshots");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            bitmap.recycle();
        }
        return file;
    }

    /** Same as {@link #captureView}. */
    public static File captureToFile(Context context, View view) throws IOException {
        return captureView(context, view);
    }

    /** Same as {@link #captureView}. */
    public static File capture(Context context, View view) throws IOException {
        return captureView(context, view);
    }

    /**
     * The part of the bitmap at (x, y) of the given size, clamped to the bitmap; recycleSource
     * frees the source when a new bitmap was made.
     */
    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height, boolean recycleSource) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int left = Math.max(0, Math.min(x, source.getWidth() - 1));
        int top = Math.max(0, Math.min(y, source.getHeight() - 1));
        int w = Math.max(1, Math.min(width, source.getWidth() - left));
        int h = Math.max(1, Math.min(height, source.getHeight() - top));
        Bitmap cropped = Bitmap.createBitmap(source, left, top, w, h);
        if (recycleSource && cropped != source) {
            source.recycle();
        }
        return cropped;
    }

    /**
     * A top-to-bottom fade: the colour at startAlpha, then at endAlpha (0..1), then endColor.
     */
    public static GradientDrawable createGradientDrawable(int color, float startAlpha, float endAlpha, int endColor) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{withAlpha(color, startAlpha), withAlpha(color, endAlpha), endColor});
    }

    /** A top-to-bottom fade of one colour from startAlpha to endAlpha (0..1). */
    public static GradientDrawable createBackground(int color, float startAlpha, float endAlpha) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{withAlpha(color, startAlpha), withAlpha(color, endAlpha)});
    }

    private static int withAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
