package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads an album cover as a bitmap and picks its dominant colour, for detail screens that open
 * with the cover already shown on a matching background.
 */
public final class BitmapLoader {
    /** Colour given when the cover couldn't be loaded or has no dominant swatch. */
    public static final int DEFAULT_COLOR = Color.DKGRAY;

    private BitmapLoader() {
    }

    public static void loadBitmap(Context context, String url, final BitmapCallback callback) {
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Palette.from(bitmap).generate(palette -> {
                    int color = palette != null ? palette.getDominantColor(DEFAULT_COLOR) : DEFAULT_COLOR;
                    callback.onBitmapLoaded(bitmap, color);
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onBitmapLoaded(null, DEFAULT_COLOR);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void loadWithColor(Context context, String url, BitmapCallback callback) {
        loadBitmap(context, url, callback);
    }

    public static void load(Context context, String url, BitmapCallback callback) {
        loadBitmap(context, url, callback);
    }
}
