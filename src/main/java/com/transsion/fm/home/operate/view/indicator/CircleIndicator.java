/*
 * Draws a row of round page dots for a banner indicator, sizing and placing each dot from the
 * shared indicator config. onMeasure derives the radii, the vertical centre and the view size, and
 * onDraw then walks the dots left to right with the same widths and spacing, so the two must agree
 * for the row to fit. When the config holds one indicator or none, both methods stop after the
 * superclass call and nothing is drawn.
 */
package com.transsion.fm.home.operate.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

public class CircleIndicator extends BaseIndicator {
    /**
     * Radii are half the configured widths using integer division, so an odd width of 9 gives a
     * radius of 4.
     */
    public int normalRadius;
    public int selectedRadius;
    /**
     * Set only in onMeasure, to the larger radius, so dots of both sizes share one horizontal
     * midline; it stays 0 until a measure pass sees more than one indicator.
     */
    public int centerY;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config.getIndicatorSize() <= 1) {
            return;
        }
        float lastDx = 0;
        // Trace with normal width 10, selected width 20, space 6, three dots and dot 0 selected:
        // centres fall at 10, 31 and 47, and the last dot ends at x 52, the measured width.
        for (int i = 0; i < config.getIndicatorSize(); i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            int width = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            float radius = config.getCurrentPosition() == i ? selectedRadius : normalRadius;
            float cx = lastDx + radius + 0;
            canvas.drawCircle(cx, centerY, radius, mPaint);
            // Advance by the full indicator width plus the gap
            lastDx += width + config.getIndicatorSpace();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (config.getIndicatorSize() <= 1) {
            return;
        }
        // Re-read here so width changes made to the config after construction reach the next draw.
        selectedRadius = config.getSelectedWidth() / 2;
        normalRadius = config.getNormalWidth() / 2;
        centerY = Math.max(selectedRadius, normalRadius);
        // The selected dot counts once and every other dot adds its width plus one gap: with the
        // numbers above, 20 + 2 * (10 + 6) = 52.
        int totalLength = config.getSelectedWidth() + (config.getIndicatorSize() - 1) * ((config.getNormalWidth()) + config.getIndicatorSpace());
        setMeasuredDimension(totalLength, Math.max(config.getNormalWidth(), config.getSelectedWidth()));
    }
}
