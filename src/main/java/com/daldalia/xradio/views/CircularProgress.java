/*
 * Draws a circular progress indicator: the setters store a clamped progress or the text flag and
 * call invalidate, and onDraw rebuilds a centred square from the view's current size on every
 * pass, then paints the full track ring, the progress arc over it, and finally the optional
 * percentage label.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with a progress of 0 to 100, with the percentage in the middle
 * unless the text is hidden (e.g. while a download is paused).
 */
public class CircularProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every draw instead of being allocated per frame; onDraw resets its bounds each
     * time.
     */
    private final RectF oval = new RectF();
    private int progress;
    private boolean mIsHiddenText;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setColor(Color.parseColor("#33888888"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(2 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FFFF8900"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(9 * density);
        textPaint.setColor(Color.parseColor("#FFFF8900"));
    }

    public void setProgress(int progress) {
        // Clamping keeps the sweep within one full circle: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setmIsHiddenText(boolean hidden) {
        this.mIsHiddenText = hidden;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = progressPaint.getStrokeWidth();
        // Subtracting the stroke width keeps half of the stroke inside the view on each side; a 40
        // by 60 px view with a 2 px stroke gives a 38 px square at left 1, top 11.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // A start angle of -90 puts the start at the top, because 0 degrees is the 3 o'clock point
        // and positive sweeps run clockwise; progress 25 sweeps 90 degrees and ends at 3 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
        if (!mIsHiddenText) {
            // Ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down far enough to centre the glyphs on the ring's middle.
            float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(progress + "%", oval.centerX(), y, textPaint);
        }
    }
}
