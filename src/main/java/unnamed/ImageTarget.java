package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

/** A Glide target that takes the loaded picture and keeps nothing to clear. */
public abstract class ImageTarget<T> extends CustomTarget<T> {
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
