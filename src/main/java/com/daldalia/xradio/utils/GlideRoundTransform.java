/*
 * Glide bitmap transformation that center-crops to the requested size and then redraws the crop
 * through a bitmap shader, clipped to a rounded-rectangle path whose corner radii depend on the
 * corner type. equals, hashCode and the disk cache key are all built from the same radius and
 * corner type. Two instances with equal settings therefore count as the same transformation, and
 * Glide can reuse their cached results.
 */
package com.daldalia.xradio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops an image to fill its view and rounds the corners of one side (or all), by a radius in px.
 */
public class GlideRoundTransform extends BitmapTransformation {
    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private static final String ID = "com.daldalia.xradio.utils.GlideRoundTransform";
    private final int radius;
    private final CornerType cornerType;

    public GlideRoundTransform(int radiusPx, CornerType cornerType) {
        this.radius = radiusPx;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The path below is sized from this cropped bitmap, so the corners are rounded at the
        // output dimensions.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Takes a reusable ARGB_8888 bitmap from the pool; its alpha channel lets the area outside
        // the rounded corners stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        float[] radii;
        switch (cornerType) {
            // addRoundRect takes four x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left; with radius 12, TOP gives {12,12,12,12,0,0,0,0}.
            case TOP: radii = new float[]{r, r, r, r, 0, 0, 0, 0}; break;
            case BOTTOM: radii = new float[]{0, 0, 0, 0, r, r, r, r}; break;
            case LEFT: radii = new float[]{r, r, 0, 0, 0, 0, r, r}; break;
            case RIGHT: radii = new float[]{0, 0, r, r, r, r, 0, 0}; break;
            // ALL, and any value not matched above, rounds every corner.
            default: radii = new float[]{r, r, r, r, r, r, r, r}; break;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius
                && ((GlideRoundTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return (ID + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + cornerType).getBytes(StandardCharsets.UTF_8));
    }
}
