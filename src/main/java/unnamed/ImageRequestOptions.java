/*
 * Builds Glide request options that apply one given bitmap transformation, such as the round crop,
 * to a loaded picture.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Glide request options made from one picture transformation. */
public final class ImageRequestOptions {
    /**
     * Holds only a static factory, so it is never instantiated.
     */
    private ImageRequestOptions() {
    }

    public static RequestOptions fromTransformation(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
