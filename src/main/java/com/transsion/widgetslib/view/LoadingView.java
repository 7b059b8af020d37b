/*
 * Drives a rotating arc with one ValueAnimator: each frame the update listener stores the animated
 * value in angle and calls invalidate(), and onDraw() draws the arc starting at that angle inside
 * a centred square. The animator's start and stop come either from window attach and detach (when
 * autoAnim is true) or from the caller through g() and f(). After release() the update listener is
 * gone, so a later start no longer changes angle or redraws.
 */
package com.transsion.widgetslib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinning arc shown while content loads. With auto animation on it spins while attached to a
 * window; otherwise g() starts and f() stops it. release() stops it for good.
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Animates from 0 to 360 degrees, so one cycle is one full turn; with the 1000 ms duration,
     * infinite repeat and linear interpolator set below, the arc turns at a steady 360 degrees per
     * second.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private boolean autoAnim = true;
    private float angle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp in pixels; at density 2 it is 6 px.
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FFFF8900"));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setAutoAnim(boolean autoAnim) {
        this.autoAnim = autoAnim;
    }

    /** Starts spinning. */
    public void g() {
        // The isStarted() check keeps a second call, or a re-attach, from restarting the turn at 0
        // degrees.
        if (!animator.isStarted()) animator.start();
    }

    /** Stops spinning. */
    public void f() {
        animator.cancel();
    }

    public void release() {
        animator.cancel();
        animator.removeAllUpdateListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoAnim) g();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoAnim) f();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32 dp square; resolveSize() keeps that size unless the parent's spec is exact
        // or smaller.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // For a 100 x 80 px view at density 2: min(80, 64) = 64, minus the 6 px stroke gives 58.
        // Subtracting the stroke keeps the half of it drawn outside the oval inside the square.
        float size = Math.min(Math.min(getWidth(), getHeight()), 32 * getResources().getDisplayMetrics().density) - stroke;
        float left = (getWidth() - size) / 2f;
        // Centres the square: with the numbers above, left = (100 - 58) / 2 = 21 and top = (80 -
        // 58) / 2 = 11.
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        // A 270-degree sweep from the current angle leaves a 90-degree gap that rotates with it.
        canvas.drawArc(oval, angle, 270, false, paint);
    }
}
