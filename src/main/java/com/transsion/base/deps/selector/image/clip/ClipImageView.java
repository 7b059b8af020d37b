/*
 * Shows a picture through one matrix that fits and centres it when a bitmap or a new view size
 * arrives, and afterwards keeps the user's zoom and position. Touch events go first to the
 * double-tap detector, then to pinch scaling in onScale and to a drag that follows the average of
 * all pointers. Every change to imageMatrix is followed by keepInView and then setImageMatrix, so
 * the picture leaves no gap at an edge it covers. AutoScaleRunnable works on the same matrix and
 * clears isAutoScale when it reaches its target.
 */
package com.transsion.base.deps.selector.image.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The crop screen's picture: it fits the view at first (initScale), pinches between initScale and
 * maxScale, drags, and a double tap zooms to midScale or back (ClipDoubleTapListener).
 * clip() and clip(Rect) return what the view shows, whole or inside the rectangle.
 */
public class ClipImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * These limits are static, so changing them changes every instance. They are absolute matrix
     * scales, not multiples of initScale: a picture fitted at 0.5 can zoom to 4.0, which is 8
     * times its fitted size.
     */
    public static float midScale = 2.0f;
    public static float maxScale = 4.0f;

    /**
     * Set by fitImage to the fitting scale; onScale never zooms out below it.
     */
    public float initScale = 1.0f;
    public boolean isAutoScale;

    private final Matrix imageMatrix = new Matrix();
    /**
     * Scratch buffer reused by getScale, so reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Stops fitImage from refitting, which would undo the user's zoom; a new bitmap or a new view
     * size clears it.
     */
    private boolean fitted;
    private float lastX;
    private float lastY;
    /**
     * When a finger is added or lifted, the pointer average jumps; onTouchEvent resets lastX and
     * lastY then, so the picture does not jump with it.
     */
    private int lastPointerCount;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ClipDoubleTapListener(this));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        fitted = false;
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitted = false;
        fitImage();
    }

    /** Scales the picture to fit the view and centres it. */
    private void fitImage() {
        Drawable d = getDrawable();
        // Before layout the width is 0, so fitting waits for onSizeChanged.
        if (fitted || d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // Example: a 1080x1920 view with a 2160x1440 picture gives min(0.5, 1.333) = 0.5, so the
        // whole picture fits inside the view.
        initScale = Math.min(getWidth() * 1f / dw, getHeight() * 1f / dh);
        imageMatrix.reset();
        // The picture is centred first, then scaled around the view's centre, so it stays centred
        // after scaling.
        imageMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        imageMatrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(imageMatrix);
        fitted = true;
    }

    public float getScale() {
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Acts only when zooming in below maxScale or out above initScale, so a pinch that is
        // already at a limit does nothing.
        if ((scale < maxScale && factor > 1f) || (scale > initScale && factor < 1f)) {
            // Clamps the result: at scale 3.8 with factor 1.1 the target 4.18 becomes 4.0, and the
            // factor becomes 4.0/3.8, about 1.053.
            float target = Math.max(initScale, Math.min(maxScale, scale * factor));
            factor = target / scale;
            imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            keepInView();
            setImageMatrix(imageMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the gesture detector reports the event as handled, pinch and drag never see it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        // Averaging all pointers lets a two-finger pinch also pan the picture by moving its
        // centre.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
        }
        lastPointerCount = count;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                imageMatrix.postTranslate(x - lastX, y - lastY);
                keepInView();
                setImageMatrix(imageMatrix);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting here makes the next touch set a fresh reference point.
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** Keeps the picture from leaving a gap at an edge it covers. */
    private void keepInView() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageMatrix.mapRect(r);
        float dx = 0;
        float dy = 0;
        // A picture at least as wide as the view is pushed back to close a gap at an edge: with a
        // width of 1200 in a 1080 view and left at 30, dx = -30. A narrower picture is centred.
        if (r.width() >= getWidth()) {
            if (r.left > 0) dx = -r.left;
            if (r.right < getWidth()) dx = getWidth() - r.right;
        } else {
            dx = getWidth() / 2f - r.centerX();
        }
        if (r.height() >= getHeight()) {
            if (r.top > 0) dy = -r.top;
            if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
        } else {
            dy = getHeight() / 2f - r.centerY();
        }
        imageMatrix.postTranslate(dx, dy);
    }

    /** What the view shows, as a bitmap of the view's size. */
    public Bitmap clip() {
        // createBitmap rejects a zero size, hence the minimum of 1. The result is the view's
        // drawing at screen resolution, not the source's full resolution.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** What the view shows inside rect (view coordinates, limited to the view). */
    public Bitmap clip(Rect rect) {
        Bitmap whole = clip();
        Rect r = new Rect(rect);
        // A rectangle lying wholly outside the view gives back the whole bitmap.
        if (!r.intersect(0, 0, whole.getWidth(), whole.getHeight())) {
            return whole;
        }
        Bitmap part = Bitmap.createBitmap(whole, r.left, r.top, r.width(), r.height());
        // Recycles only when a separate bitmap came back, so the returned bitmap is never
        // recycled.
        if (part != whole) {
            whole.recycle();
        }
        return part;
    }

    /** Scales step by step towards targetScale around (x, y), one step a frame. */
    public class AutoScaleRunnable implements Runnable {
        private static final float BIGGER = 1.07f;
        private static final float SMALLER = 0.93f;
        private final float targetScale;
        private final float x;
        private final float y;
        private final float step;

        public AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // The direction is fixed once, from the scale at construction.
            this.step = getScale() < targetScale ? BIGGER : SMALLER;
        }

        @Override
        public void run() {
            // Each frame scales by 7%: going from 1.0 to 2.0 takes 11 steps, since 1.07^10 ≈ 1.967
            // and 1.07^11 ≈ 2.105.
            imageMatrix.postScale(step, step, x, y);
            keepInView();
            setImageMatrix(imageMatrix);
            float current = getScale();
            if ((step > 1f && current < targetScale) || (step < 1f && current > targetScale)) {
                postDelayed(this, 16L);
            } else {
                // Corrects the overshoot of the last step, for example by 2.0/2.105, so the scale
                // ends exactly at targetScale.
                float last = targetScale / current;
                imageMatrix.postScale(last, last, x, y);
                keepInView();
                setImageMatrix(imageMatrix);
                isAutoScale = false;
            }
        }
    }
}
