package blurprocessor;

import android.graphics.Bitmap;

import blurcore.BlurProcessor;

/**
 * Blurs a bitmap. The blur view sets mode, radius and scale (the factor the bitmap is shrunk by
 * before blurring) before each blur.
 */
public abstract class BitmapBlurProcessor implements BlurProcessor {
    public int mode;
    public int radius;
    public float scale;

    /** Returns the blurred copy of the bitmap. */
    public abstract Bitmap blur(Bitmap bitmap);
}
