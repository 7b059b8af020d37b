package com.daldalia.xradio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daldalia.xradio.R;
import com.daldalia.xradio.core.MainApp;

import android.util.Log;

import java.lang.ref.WeakReference;

import unnamed.DeviceUtils;

/**
 * Loads covers into image views with the app's placeholders (day or night) and rounded corners,
 * and turns drawables into bitmaps.
 */
public final class ImageLoader {
    private static final int COVER_RADIUS_DP = 8;
    private static WeakReference<Drawable> cachedDrawable;

    private ImageLoader() {
    }

    private static int placeholder(Context context) {
        return DeviceUtils.isDarkMode(context) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home;
    }

    /** Logs a cover that fails to load; Glide then shows the request's placeholder. */
    public static <T> RequestListener<T> gliderRequestListener() {
        return new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                Log.w("ImageLoader", "cover " + model + " failed to load", e);
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
    }

    /** Covers: cropped to fill, corners rounded by 8dp. */
    public static RequestOptions getImageOptions() {
        return new RequestOptions().transform(getCoverTransformation());
    }

    public static RequestOptions createOptions() {
        return getImageOptions();
    }

    public static RequestOptions defaultOptions() {
        return getImageOptions();
    }

    public static Transformation<Bitmap> getCoverTransformation() {
        return new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DeviceUtils.dp2px(COVER_RADIUS_DP)));
    }

    /** Cropped to fill, all corners rounded by dp. */
    public static RequestOptions roundedCornerOptions(int dp) {
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DeviceUtils.dp2px(dp)));
    }

    /** Cropped to fill, the corners of one side rounded by dp. */
    public static RequestOptions createRoundCorner(Context context, int dp, GlideRoundTransform.CornerType type) {
        return new RequestOptions().transform(new GlideRoundTransform(DeviceUtils.dp2px(dp), type))
                .placeholder(placeholder(context));
    }

    public static RequestOptions cornerOptions(Context context, int dp, GlideRoundTransform.CornerType type) {
        return createRoundCorner(context, dp, type);
    }

    /** The cover at url in the view, with the placeholder while it loads or when it fails. */
    public static void load(Context context, ImageView view, String url) {
        if (context == null || view == null) return;
        Glide.with(context).load(url).apply(getImageOptions())
                .placeholder(placeholder(context)).error(placeholder(context)).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    /** The picture at url in the view, cropped to fill with corners rounded by radiusDp. */
    public static void loadRoundImage(Context context, ImageView view, String url, int radiusDp) {
        if (context == null || view == null) return;
        Glide.with(context).load(url).apply(roundedCornerOptions(radiusDp))
                .placeholder(placeholder(context)).error(placeholder(context)).into(view);
    }

    /** A drawable resource of the app as a bitmap. */
    public static Bitmap loadBitmap(int resId) {
        Context context = MainApp.getInstance();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap != null ? bitmap : drawableToBitmap(context.getDrawable(resId));
    }

    public static Bitmap getBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /** The drawable drawn into a bitmap of its size (1x1 when it has none); null for null. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Keeps the cover a list showed, for the screen it opens next. */
    public static void cacheDrawable(Drawable drawable) {
        cachedDrawable = drawable != null ? new WeakReference<>(drawable) : null;
    }

    /** Another name of cacheDrawable: the cover is kept for reuse by the next screen. */
    public static void recycleDrawable(Drawable drawable) {
        cacheDrawable(drawable);
    }

    /** A copy of the bitmap with its corners rounded by radius px. */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) return null;
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }
}
