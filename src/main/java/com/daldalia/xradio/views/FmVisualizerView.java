/*
 * Draws three bottom-aligned bars and schedules its own redraw every animateFrequency
 * milliseconds. Each onDraw picks heights: either the fixed defaultHeights, or, when isAnimating
 * is set, a random set from generateRandomHeights that stays close to the previous frame. It then
 * posts invalidateRunnable on the handler so the next frame follows. Height values map onto the
 * padded area, with 1 reaching the top, 0 the middle and -1 the bottom.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public final class FmVisualizerView extends View {
    /**
     * Heights for the still state. 1.0 fills the whole padded height, 0.4 reaches 70% of it and
     * -0.2 reaches 40%.
     */
    public static final float[] defaultHeights = {0.4f, 1.0f, -0.2f};
    public final Handler handler = new Handler();
    public Paint barPaint;
    public float columnPadding;
    public boolean isAnimating;
    public int animateFrequency;
    public float[] currentHeights;
    public final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public FmVisualizerView(Context context) {
        super(context);

        barPaint = new Paint();
        columnPadding = 3.0f;
        isAnimating = false;
        animateFrequency = 100;
        // Starts as the shared static array. generateRandomHeights replaces this reference rather
        // than writing into the array, so defaultHeights keeps its values.
        currentHeights = defaultHeights;
        initPaint();
    }

    public FmVisualizerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        barPaint = new Paint();
        columnPadding = 3.0f;
        isAnimating = false;
        animateFrequency = 100;
        currentHeights = defaultHeights;
        initPaint();
    }

    public FmVisualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        barPaint = new Paint();
        columnPadding = 3.0f;
        isAnimating = false;
        animateFrequency = 100;
        currentHeights = defaultHeights;
        initPaint();
    }

    /**
     * Generate value of random for animation
     * @param num Number of Rect which require value
     * @return random values
     */
    public final float[] generateRandomHeights(int num) {
        if (num <= 0) return null;

        int[] flag = {-1,1};
        float[] heights = new float[num];

        for (int i = 0; i < num; i++) {
            // Rejection sampling: draws a value in (-1, 1) until it lies within 0.3 of the
            // previous frame's height and above -0.3. currentHeights must hold at least num
            // entries.
            do {
                heights[i] = (float) (Math.random() * 1) * flag[(int) (Math.random() * flag.length)];
            } while (!((Math.abs(currentHeights[i] - heights[i]) < 0.3f) & (heights[i] > -0.3f)));
        }
        currentHeights = heights;
        return heights;
    }

    public final void initPaint() {
        barPaint.setColor(0xFF607D8B);
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(0.3F);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        isAnimating = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawColor(Color.TRANSPARENT);

        int height = getHeight();
        int width = getWidth();
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int numberOfRectangles = 3;
        // Example: width 30, no padding and columnPadding 3 give (30 - 6) / 3 = 8px bars starting
        // at x 0, 11 and 22.
        float rectWidth = (width - left - right - columnPadding * (numberOfRectangles - 1)) / numberOfRectangles;

        // After these steps, barBottom is the inner bottom edge and height is the inner height
        // between the paddings.
        height -= bottom;
        int barBottom = height;
        height -= top;

        float[] heights = !isAnimating ? defaultHeights : generateRandomHeights(numberOfRectangles);

        for (int i = 0; i < numberOfRectangles; i++) {
            float x = left + i * (columnPadding + rectWidth);
            float h = top + height / 2f - height / 2f * heights[i];
            // Stops bars at the top padding edge if a height ever exceeds 1.
            if (h < top) h = top;
            canvas.drawRect(
                    new RectF(
                            x,
                            h,
                            x + rectWidth,
                            barBottom
                    ), barPaint
            );
        }

        // Removing first keeps at most one redraw pending, so each drawn frame schedules exactly
        // one next frame.
        handler.removeCallbacks(invalidateRunnable);
        handler.postDelayed(invalidateRunnable, animateFrequency);
    }

    public void setAnimateFrequency(int animateFrequency) {
        this.animateFrequency = animateFrequency;
    }

    public void setColumnPadding(int padding) {
        this.columnPadding = padding;
    }
}
