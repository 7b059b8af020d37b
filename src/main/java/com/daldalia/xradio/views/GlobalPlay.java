/*
 * Draws a circular player control. It has a ring whose orange arc shows progress from 0 to 1
 * starting at twelve o'clock, and a circular cover image painted through a BitmapShader and
 * rotated by rotateAnimator's angle. Unless isPlaying is set, it also draws a translucent disc
 * with a rounded play triangle. setRadius rebuilds the ring bounds and triangle path together, and
 * setBarWidth calls it too. Images arrive through setBitmap, either from a resource decoded in a
 * reactive chain or from a Glide load, and both paths invalidate afterwards.
 */
package com.daldalia.xradio.views;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.daldalia.xradio.R;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.utils.ImageLoader;

import unnamed.BackgroundSchedulers;
import unnamed.DeviceUtils;
import unnamed.ImageTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.RxObservable;
import unnamed.UiSchedulers;

public class GlobalPlay extends View implements ValueAnimator.AnimatorUpdateListener {
    public float progress;

    public Paint ringPaint;
    public Paint imagePaint;
    public int trackColor = 0x88A6A6A6;
    public int progressColor = 0xFFFF7050;
    public Bitmap bitmap;
    //半径
    public float radius;
    //圆环边框的宽度
    public float barWidth;
    public RectF ringBounds;
    public BitmapShader bitmapShader;
    public Matrix shaderMatrix;
    public ValueAnimator rotateAnimator;
    /**
     * Degrees from 0 to 360, supplied by rotateAnimator and applied to the image shader on each
     * draw.
     */
    public int rotationAngle;
    public float viewWidth;
    public float viewHeight;
    public boolean isPlaying;
    public CornerPathEffect cornerEffect;
    public Path trianglePath;

    public GlobalPlay(Context context) {
        this(context,null);
    }

    public GlobalPlay(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GlobalPlay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.GlobalPlay);
        // 下标 1 为半径，下标 0 为圆环宽度
        radius = typedArray.getDimensionPixelSize(1, 0);
        barWidth = typedArray.getDimensionPixelSize(0, 0);
        // setBarWidth calls setRadius again, so after both calls ringBounds is inset by half the
        // bar width and the triangle matches the radius.
        setRadius(radius);
        setBarWidth(barWidth);
        typedArray.recycle();

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ringPaint.setColor(Color.BLACK);
        ringPaint.setStyle(Paint.Style.STROKE);

        // The bundled image is stored only if it decodes; otherwise bitmap stays null.
        if(BitmapFactory.decodeResource(getResources(), R.drawable.fb_red) != null ){
            setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fb_red));
        }

        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);


        shaderMatrix = new Matrix();
        // Counts from 0 to 360 linearly over 5 seconds and restarts forever. Each step reaches
        // onAnimationUpdate.
        rotateAnimator = ValueAnimator.ofInt(360);
        rotateAnimator.setDuration(5000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(this);

        cornerEffect = new CornerPathEffect(DeviceUtils.dpToPx(2));
    }

    @SuppressLint("CheckResult")
    public void setImage(int resId) {
        // The resource is decoded inside map on the scheduler passed to subscribeOn. The result is
        // applied in the subscriber on the scheduler passed to observeOn.
        RxObservable.just(resId).map(id -> {
            return decodeBitmap(id);
        })
        .subscribeOn(BackgroundSchedulers.io())
        .observeOn(UiSchedulers.mainThread())
        .subscribe(bitmap -> {
            applyBitmap(bitmap);
        });
    }

    private Bitmap decodeBitmap(Integer id) throws Exception {
        return BitmapFactory.decodeResource(getResources(), id);
    }

    private void applyBitmap(Bitmap bitmap) throws Exception {
        setBitmap(bitmap);
        invalidate();
    }

    public void setImage(String uri) {
        Glide.with(MainApp.getInstance()).load(uri)
                .placeholder(R.drawable.home_placeholder_icon)
                .error(R.drawable.home_placeholder_icon).into(new ImageTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure, the error drawable (the same placeholder) is converted and
                        // shown; invalidate runs in either case.
                        if (ImageLoader.drawableToBitmap(errorDrawable) != null) {
                            setBitmap(ImageLoader.drawableToBitmap(errorDrawable));
                        }
                        invalidate();
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (ImageLoader.drawableToBitmap(resource) != null) {
                            setBitmap(ImageLoader.drawableToBitmap(resource));
                        }
                        invalidate();
                    }
                });
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // Stores the animator's current integer and redraws, so the cover turns about one degree
        // every 14ms (5000ms / 360).
        rotationAngle = (int) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        Resources res = getResources();
        // Moves the origin to the centre so ringBounds, which is centred on 0,0, lands in the
        // middle. The -90 rotation makes arc angle 0 point to twelve o'clock.
        canvas.translate((float) viewWidth / 2, (float) viewHeight / 2);
        canvas.rotate(-90f);

        // Reset on every draw because the not-playing branch below leaves ringPaint in FILL style.
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(res.getColor(R.color.c_1F979797, null));
        ringPaint.setStrokeWidth(barWidth - 1f);
        // Example: progress 0.25 draws the grey track from 90 to 360 degrees and the orange arc
        // from 0 to 90, that is, from twelve to three o'clock.
        canvas.drawArc(ringBounds, progress * 360, (1f - progress) * 360, false, ringPaint);

        ringPaint.setColor(getResources().getColor(R.color.c_FFFF8900, null));
        canvas.drawArc(ringBounds, 0, progress * 360, false, ringPaint);

        // Undoes the rotation so the image and triangle use unrotated axes.
        canvas.rotate(90f);
        // shader
        shaderMatrix.setRotate(rotationAngle, bitmap.getWidth() >> 1, bitmap.getHeight() >> 1);
        shaderMatrix.postTranslate(-bitmap.getWidth() >> 1, -bitmap.getHeight() >> 1);
        // Scales so the bitmap's shorter half-side equals radius - barWidth. For example, a
        // 400x300 bitmap with radius 60 and barWidth 10 gives 50 / 150 ≈ 0.33.
        float scale = 1f * (radius - barWidth) / (Math.min(bitmap.getWidth(), bitmap.getHeight()) >> 1);
        shaderMatrix.postScale(scale, scale);
        bitmapShader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(bitmapShader);
        // The image circle is 6px smaller than the ring's inner edge, leaving a gap between them.
        canvas.drawCircle(0, 0, radius - barWidth - 6f, imagePaint);
        if (isPlaying) {
            // While playing, only the ring and image are drawn.
            return;
        }
        ringPaint.setColor(res.getColor(R.color.c_88FFFFFF, null));
        ringPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, radius - barWidth, ringPaint);
        ringPaint.setColor(res.getColor(R.color.c_FFFF8900, null));
        ringPaint.setStrokeJoin(Paint.Join.ROUND);
        // The path effect stays on ringPaint for later draws and rounds the triangle's corners by
        // 2dp.
        ringPaint.setPathEffect(cornerEffect);

        // draw triangle
        canvas.translate(radius / 2.3f, 0);
        // The translate moves the apex to the right of centre. For example, radius 70 puts the
        // apex at x 30.4 and the base at about x -19.6.
        canvas.drawPath(trianglePath, ringPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // Saved for onDraw, which centres everything on half of these sizes.
        viewHeight = h;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
        setRadius(radius);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap is stored, but the previous shader is kept.
        if (this.bitmap != null) {
            bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The bounds are centred on the origin and inset by half the bar, so the stroke, which is
        // centred on the arc, stays inside radius.
        this.ringBounds = new RectF(-this.radius, -this.radius, this.radius, this.radius);
        this.ringBounds.inset(barWidth / 2, barWidth / 2);

        trianglePath = new Path();
        trianglePath.moveTo(0, 0);
        // The base sits radius / 1.4 to the left of the apex, with a half-height of tan 30° times
        // that distance. This gives a 60° apex angle, so the triangle is equilateral and points
        // right.
        trianglePath.lineTo(- this.radius / 1.4f, (float)(Math.tan(Math.toRadians(30)) * this.radius / 1.4f));
        trianglePath.lineTo(- this.radius / 1.4f, - (float)(Math.tan(Math.toRadians(30)) * this.radius / 1.4f));
        trianglePath.close();
    }
}
