package unnamed;

import android.graphics.Bitmap;

/**
 * Loads the picture of an HTML img tag (registered for "img" on HtmlTagRegistry).
 */
public abstract class HtmlImageGetter {

    /** The picture at the source address, or null when it can't be had. Runs off the main thread. */
    public abstract Bitmap g(String source);
}
