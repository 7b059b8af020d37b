/*
 * Draws a track bitmap with a knob bitmap that rides along a cubic curve, and turns touches on
 * that curve into a step from 0 to 205. onSizeChanged builds the curve and samples it into 207
 * evenly spaced points. Touch handling finds the sample pair around the touch's x by binary
 * search, checks its y against the curve, and stores progressStep and progress. onDraw places and
 * rotates the knob from progress, and the listener receives the step as a frequency during drags
 * and on release. onSizeChanged must run before touches or drawing, because it creates the path
 * measure, the samples and the bounds.
 */
package com.daldalia.xradio.views.frequencyseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.DeviceUtils;
import com.transsion.fm.radio.view.OnFrequencyChangeListener;
import unnamed.LogUtils2;

public class FrequencySeekView extends View {

    public Path path;
    public PathMeasure pathMeasure;
    /**
     * Scratch arrays that getPosTan fills in onDraw with the knob's point and the curve direction.
     */
    public final float[] position = new float[2];
    public final float[] tangent = new float[2];

    /**
     * x and y of the 207 curve samples, indexed together; x increases along the curve, which
     * binarySearch relies on.
     */
    public final List<Float> xPositions = new ArrayList<>(207);
    public final List<Float> yPositions = new ArrayList<>(207);

    public Bitmap controllerBitmap;
    public Bitmap buttonBitmap;
    /**
     * Where the track bitmap is drawn: the bitmap's own size, placed at the padding origin.
     */
    public RectF bounds;

    public float downX;
    public float downY;
    public int touchSlop;

    /**
     * Fraction from 0 to 1 along the curve, used for drawing; it starts in the middle.
     */
    public float progress = 0.5f;
    /**
     * Sample index from the last accepted touch, from 0 to 205; the reported frequency is computed
     * from it.
     */
    public int progressStep = 0;

    public OnFrequencyChangeListener progressListener;

    public FrequencySeekView(Context context) {
        this(context, null);
    }

    public FrequencySeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrequencySeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    public final void initResources(Context context) {
        path = new Path();
        boolean isDarkTheme = DeviceUtils.isDarkMode(context);
        // The bitmaps follow the dark or light theme as it is when the view is constructed.
        controllerBitmap = ImageLoader.loadBitmap(isDarkTheme ? R.drawable.ic_fm_controller_dark : R.drawable.ic_fm_controller_light);
        buttonBitmap = ImageLoader.loadBitmap(isDarkTheme ? R.drawable.btn_fm_controller_dark : R.drawable.btn_fm_controller_light);
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        float width = (float) controllerBitmap.getWidth();
        float height = (float) controllerBitmap.getHeight();

        int left = getPaddingStart();
        int top = getPaddingTop();

        // Rebuild the curve and its sample points from scratch on every size change.
        path.reset();
        xPositions.clear();
        yPositions.clear();

        path.moveTo(left, top);
        // Both ends lie on the top padding line, and a control point at twice the bitmap height
        // pulls the curve downward between them across the bitmap's width.
        path.cubicTo(left, top, left + width / 2.0f, top + 2.0f * height, left + width, (float)top);
        pathMeasure = new PathMeasure(path, false);

        // Samples at equal arc length, at i/206 of the total length, so i = 103 lands at the
        // midpoint.
        for (float i = 0f; i <= 206f; i += 1f) {
            float[] tempPosition = new float[2];
            pathMeasure.getPosTan(pathMeasure.getLength() * (i / 206f), tempPosition, null);
            xPositions.add(tempPosition[0]);
            yPositions.add(tempPosition[1]);
        }

        bounds = new RectF((float)left, (float)top, left + width, height + top);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();

                // A down event starts a drag only within 60 px of the curve; the parent is then
                // told not to intercept the following moves.
                if (updateProgressAt(downX, downY, false)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    postInvalidate();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float tempX = event.getX();
                float tempY = event.getY();
                float touchSlopX = Math.abs(tempX - downX);
                float touchSlopY = Math.abs(tempY - downY);

                // Moves within the touch slop of the down point change nothing; beyond it the
                // wider tolerance applies, and the listener gets an in-progress update with false.
                if (touchSlopX > touchSlop || touchSlopY > touchSlop) {
                    if (updateProgressAt(tempX, tempY, true)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        postInvalidate();
                        if (progressListener != null) {
                            progressListener.onFrequencyChanged(getFrequencyFromProgress(), false);
                        }
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // On release, the current step is reported with true, even if no move passed the
                // slop.
                if (progressListener != null) {
                    progressListener.onFrequencyChanged(getFrequencyFromProgress(), true);
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public final boolean updateProgressAt(float x, float y, boolean isMove) {
        // Drags get a band of 700 px around the curve, against 60 px for the first touch, so a
        // finger can drift far vertically without losing the knob.
        float toleranceY = isMove ? 700.0f : 60.0f;
        // Gives the index of the sample at or just left of x; an x left of every sample gives 0
        // and one right of every sample gives 205, so position + 1 stays within the 207 samples.
        int position = binarySearch(xPositions, x, comparator);
        float topY = yPositions.get(position);
        float bottomY = yPositions.get(position + 1);

        // The left half (index up to 103) tests y against the next sample's band only; the right
        // half accepts y from the bottom of that band up to the top of the current sample's band.
        if (position <= (xPositions.size() / 2)) {
            if (y > bottomY - toleranceY && y < bottomY + toleranceY) {
                progressStep = position;
                // Index 102 gives 102/205 ≈ 0.4976 before DeviceUtils.round(3, ...), and index 205
                // gives 1.
                progress = (float) position / 205.0f;
                progress = DeviceUtils.round(3, progress);
                return true;
            }
        } else {
            if (y > bottomY - toleranceY && y < topY + toleranceY) {
                progressStep = position;
                progress = (float) position / 205.0f;
                progress = DeviceUtils.round(3, progress);
                return true;
            }
        }

        return false;
    }

    @Override public void onDraw(Canvas canvas) {
        // Draw controller resources.
        canvas.save();
        canvas.drawBitmap(controllerBitmap, null, bounds, null);
        canvas.restore();

        canvas.save();

        // The knob is held between 5% and 95% of the curve length so it stays on the track, even
        // though progress spans 0 to 1.
        if (progress < 0.05 || progress > 0.95) {
            pathMeasure.getPosTan(pathMeasure.getLength() * (progress < 0.05f ? 0.05f : 0.95f), position, tangent);
        } else {
            pathMeasure.getPosTan(pathMeasure.getLength() * progress, position, tangent);
        }

        // Draw button resources.
        float hw = buttonBitmap.getWidth() / 2f;
        float hh = buttonBitmap.getHeight() / 2f;
        // Tangent angle in degrees; rotating around the knob's centre tilts it to follow the
        // curve.
        float degrees = (float) (Math.atan2(tangent[1], tangent[0]) * 180.0 / Math.PI);
        canvas.rotate(degrees, position[0], position[1]);
        canvas.drawBitmap(buttonBitmap, position[0] - hw, position[1] - hh, null);
        canvas.restore();
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int paddingW = getPaddingStart() + getPaddingEnd();
        int paddingH = getPaddingTop() + getPaddingBottom();

        // AT_MOST and UNSPECIFIED both size the view to the track bitmap plus padding; EXACTLY
        // keeps the given size.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            {
                widthMode = MeasureSpec.EXACTLY;
                measureWidth = controllerBitmap.getWidth() + paddingW;
                break;
            }
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            {
                heightMode = MeasureSpec.EXACTLY;
                measureHeight = controllerBitmap.getHeight() + paddingH;
                break;
            }
        }

        measureWidth = MeasureSpec.makeMeasureSpec(measureWidth, widthMode);
        measureHeight = MeasureSpec.makeMeasureSpec(measureHeight, heightMode);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setOnProgressChangeListener(OnFrequencyChangeListener listener) { progressListener = listener; }

    public void setCurrFrequency(float frequency){
        // Input uses the 875 to 1080 scale: 977 gives (977 − 875) / 205 ≈ 0.4976 before
        // DeviceUtils.round, the same position as step 102. The ends are set exactly to 0 and 1,
        // and progressStep is not changed here.
        if(frequency ==875f){
            progress = 0.f;
        }else if (frequency ==1080.f){
            progress = 1.0f;
        }else {
            progress = DeviceUtils.round(3, (frequency - 875.f) / 205.0f);
        }
        invalidate();
    }

    private float getFrequencyFromProgress() {
        // Step 102 gives (102 + 875) / 10 = 97.7, and steps 0 and 205 give 87.5 and 108; the
        // checks below hold the result within that range.
        float frequency = (progressStep + 875) / 10.f;
        LogUtils2.log("mProgress", ""+progress);
        LogUtils2.log("mProgress with frequency", ""+ frequency);
        if (frequency < 87.5f) frequency = DeviceUtils.round(1, 87.5f);
        return frequency > 108.f ? DeviceUtils.round(1, 108.f) : frequency;
    }

    public final Comparator<Float> comparator = (left, right) -> compareFloats(left, right);

    public static int compareFloats(Float left, Float right) {
        // Returns the sign of the difference as 1, -1 or 0.
        if (left - right > 0) return 1;
        if (left - right < 0) return -1;
        return 0;
    }

    /**
     * Bisection that moves lo or hi onto mid and stops once they are adjacent, returning lo as the
     * left end of the pair around xKey, or mid on an exact match; the list must be in ascending
     * order.
     */
    public final int binarySearch(List<Float> array, float xKey, Comparator<Float> comparator) {
        int lo = 0;
        int hi = array.size() - 1;

        while (lo <= hi) {
            // Key is in a[lo..hi] or not present.
            final int mid = (lo + hi) >>> 1;
            final int midVal = comparator.compare(array.get(mid), xKey);

            if (midVal < 0) lo = mid;
            else if (midVal > 0) hi = mid;
            else return mid;

            if (lo + 1 == hi) return lo;
        }

        return -1;
    }
}
