package unnamed;

import com.bumptech.glide.request.target.CustomTarget;

/** A Glide target of the original size that a view fills with the loaded picture. */
public abstract class ImageLoadTarget<T> extends CustomTarget<T> {
}
