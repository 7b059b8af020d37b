/*
 * Draws the overlay on top of the camera preview: a mask around the framing rectangle, corner
 * brackets, an optional border, and then either a result bitmap or a scan-light image that slides
 * down the frame. The framing rectangles come from the camera manager set through
 * setCameraManager, and the paints and colours come from setZxingConfig, which must run before the
 * first draw that gets past onDraw's null checks. The first such draw starts an endless animator
 * that moves scanLineY from the frame's top to its bottom and invalidates the view on each step,
 * which drives the repaints.
 */
package com.daldalia.xradio.libray.zxinglibrary.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.daldalia.xradio.R;
import com.daldalia.xradio.libray.zxinglibrary.bean.ZxingConfig;
import com.daldalia.xradio.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraManager;
import unnamed.ColorCompat;
import unnamed.ResultPoint;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 */
public final class ViewfinderView extends View {

    public CameraManager cameraManager;
    public ZxingConfig zxingConfig;

    public Paint maskPaint;                // 掩模层画笔
    public Paint cornerPaint;              // 路径角落线画笔
    public Paint framePaint;            // 路径边框画笔
    public Paint laserPaint;               // 激光线画笔

    public int scanLineColor;          // 激光线颜色
    /**
     * -1 is a sentinel meaning "no border": drawCornerRects skips the border and initPaints
     * creates no framePaint while it stays -1.
     */
    public int frameLineColor = -1;    // 路径边框线颜色
    public int reactColor;              // 路径角落线颜色
    public int maskColor;              // 掩模层颜色
    public int resultPointColor;
    public int resultMaskColor;

    public Bitmap resultBitmap;            // 结果图

    public Rect frameRect;             // 路径边框矩形

    /**
     * Top edge, in view pixels, of the scan-light image; only the animator's update listener
     * writes it.
     */
    public int scanLineY;
    public ValueAnimator animator;

    /**
     * Bounded buffer of candidate points; addPossibleResultPoint keeps it between 10 and 20
     * entries.
     */
    public List<ResultPoint> possibleResultPoints;
    public List<ResultPoint> lastPossibleResultPoints;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskColor = ColorCompat.getColor(getContext(), R.color.transparent);
        resultMaskColor = ColorCompat.getColor(getContext(), R.color.black_color);
        resultPointColor = ColorCompat.getColor(getContext(), R.color.possible_result_points);
        possibleResultPoints = new ArrayList<>(10);
        lastPossibleResultPoints = null;

    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setZxingConfig(ZxingConfig config) {
        this.zxingConfig = config;
        reactColor = ColorCompat.getColor(getContext(), config.getReactColor());
        // The config value is a colour resource id passed to ColorCompat; -1 leaves frameLineColor
        // at its sentinel so no border is drawn.
        if (config.getFrameLineColor() != -1)
            frameLineColor = ColorCompat.getColor(getContext(), config.getFrameLineColor());

        scanLineColor = ColorCompat.getColor(getContext(), config.getScanLineColor());

        initPaints();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {

        // Until a camera manager is set there is nothing to frame, so nothing is drawn.
        final CameraManager manager = cameraManager;
        if (manager == null) {
            return;
        }
        // Kept in a field because startAnimator reads its top and bottom to set the scan range.
        frameRect = manager.getFramingRect();
        final Rect framePreview = manager.getFramingRectInPreview();
        if (frameRect == null || framePreview == null) {
            return;
        }

        // Only the first call creates the animator, so the scan range stays fixed to this frame's
        // bounds until stopAnimator discards it.
        startAnimator();

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect)
        drawMask(canvas, frameRect, width, height);

        drawCornerRects(canvas, frameRect);

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            maskPaint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frameRect, maskPaint);
        } else {
            drawLaserLine(canvas, frameRect);
        }
    }

    /**
     * Covers everything outside frameRect with four bands: above, left, right and below. With
     * frame (100, 200, 500, 600) on a 720x1280 canvas, the bands are y 0..200; x 0..100, y
     * 200..601; x 501..720, y 200..601; and y 601..1280. The +1 offsets start the right and bottom
     * bands one pixel past the frame edge. The darker result colour is used while a result bitmap
     * is shown.
     */
    public final void drawMask(Canvas canvas, Rect frameRect, int width, int height) {
        maskPaint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
        canvas.drawRect(0, 0, width, frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1, maskPaint);
        canvas.drawRect(frameRect.right + 1, frameRect.top, width, frameRect.bottom + 1, maskPaint);
        canvas.drawRect(0, frameRect.bottom + 1, width, height, maskPaint);
    }

    public final void drawCornerRects(Canvas canvas, Rect rect) {
        if (frameLineColor != -1) {
            canvas.drawRect(rect, framePaint);
        }
        // 画支点
        int offset = 15;
        // Bar length is 7% of the frame width and thickness is 20% of that, capped at 15 px. A 600
        // px frame gives length 42 and thickness 8; a 1200 px frame gives 84 and 16, which is
        // capped to 15.
        int length = (int) (rect.width() * 0.07);
        int width = (int) (length * 0.2);
        width = width > offset ? offset : width;
        // Each corner gets one vertical and one horizontal bar, both outside the frame and meeting
        // at the outer corner. The pairs go top-left, top-right, bottom-left, bottom-right.
        canvas.drawRect(rect.left - width, rect.top, rect.left, rect.top + length, cornerPaint);
        canvas.drawRect(rect.left - width, rect.top - width, rect.left + length, rect.top, cornerPaint);
        canvas.drawRect(rect.right, rect.top, rect.right + width, rect.top + length, cornerPaint);
        canvas.drawRect(rect.right - length, rect.top - width, rect.right + width, rect.top, cornerPaint);
        canvas.drawRect(rect.left - width, rect.bottom - length, rect.left, rect.bottom, cornerPaint);
        canvas.drawRect(rect.left - width, rect.bottom, rect.left + length, rect.bottom + width, cornerPaint);
        canvas.drawRect(rect.right, rect.bottom - length, rect.right + width, rect.bottom, cornerPaint);
        canvas.drawRect(rect.right - length, rect.bottom, rect.right + width, rect.bottom + width, cornerPaint);
    }

    public final void drawLaserLine(Canvas canvas, Rect rect) {
        Bitmap scanLineBitmap = ImageLoader.loadBitmap(R.drawable.img_scan_light);
        // The image is stretched to the frame width and 60 dp of height, with its top at the
        // animated scanLineY.
        final Rect scanLineRect = new Rect(rect.left, scanLineY, rect.right, scanLineY + dpToPx(60));
        canvas.drawBitmap(scanLineBitmap, null, scanLineRect, laserPaint);
    }

    public final void initPaints() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(reactColor);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setStrokeWidth(dpToPx(1));

        // framePaint exists only when a border colour is configured, the same condition
        // drawCornerRects checks before using it.
        if (frameLineColor != -1) {
            framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            framePaint.setColor(ColorCompat.getColor(getContext(), zxingConfig.getFrameLineColor()));
            framePaint.setStrokeWidth(dpToPx(1));
            framePaint.setStyle(Paint.Style.STROKE);
        }

        laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        laserPaint.setStrokeWidth(dpToPx(2));
        laserPaint.setStyle(Paint.Style.FILL);
        laserPaint.setDither(true);
        laserPaint.setColor(scanLineColor);
    }

    public final int dpToPx(int dp) {
        // The result is truncated, not rounded: at density 2.75, 60 dp gives exactly 165 px, but 1
        // dp gives 2 px rather than 2.75.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void addPossibleResultPoint(ResultPoint point) {
        final List<ResultPoint> points = possibleResultPoints;
        // Adding and trimming happen under the list's own lock, so they cannot interleave with
        // other code that synchronizes on it.
        synchronized (possibleResultPoints) {
            points.add(point);
            int size = points.size();
            // Once the list exceeds 20, the oldest entries are dropped down to the newest 10. For
            // example, at size 21, subList(0, 11) is cleared, leaving 10 points.
            if (size > 20) {
                // trim it
                points.subList(0, size - 10).clear();
            }
        }
    }

    public final void startAnimator() {
        if (animator == null) {
            // The scan moves over 2 seconds with deceleration, then jumps back to the top and
            // repeats forever; each step redraws the view through invalidate.
            animator = ValueAnimator.ofInt(frameRect.top, frameRect.bottom);
            animator.setDuration(2000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    scanLineY = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    /**
     * Nulling the field lets the next draw build a fresh animator from the framing rect as it is
     * then.
     */
    public void stopAnimator() {
        if (animator != null) {
            animator.end();
            animator.cancel();
            animator = null;
        }
    }

    public void clearResultBitmap() {
        // The field is cleared before the bitmap is recycled, so a later onDraw cannot draw a
        // recycled bitmap. The invalidate brings back the laser line and the normal mask colour.
        Bitmap barcode = resultBitmap;
        resultBitmap = null;
        if (barcode != null) {
            barcode.recycle();
        }
        invalidate();
    }
}
