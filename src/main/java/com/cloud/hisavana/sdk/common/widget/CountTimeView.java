package com.cloud.hisavana.sdk.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ad.ui.SplashCountdownTimer;
import listener.CountdownListener;

/**
 * The splash ad's skip button with its count-down: it shows "SKIP n" while the ad's time runs and
 * tells {@link #timeEndCallback} when it runs out. In finish mode the count-down is gone and the
 * button only reads "SKIP".
 */
public class CountTimeView extends View {

    /** Told when the count-down runs out; the splash ad's handler. */
    public CountdownListener timeEndCallback;
    /** The text drawn on the button, kept up to date by the count-down. */
    public String skipText = "SKIP";
    /** What is left of the count-down, in ms. */
    public int remainingMillis;
    /** The whole count-down, in ms; the ring drawn around the text shows what is left of it. */
    public long totalMillis;
    /** Set once the count-down has stopped for good. */
    public boolean finishMode;

    private SplashCountdownTimer timer;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CountTimeView(Context context) {
        this(context, null);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        backgroundPaint.setColor(0x80000000);
    }

    /** Starts (or restarts) the count-down over the given time. */
    public void start(long millis) {
        cancel();
        finishMode = false;
        totalMillis = millis;
        remainingMillis = (int) millis;
        skipText = "SKIP " + millis / 1000;
        timer = new SplashCountdownTimer(this, millis);
        timer.start();
        invalidate();
    }

    /** Stops the count-down without telling the callback. */
    public void cancel() {
        SplashCountdownTimer running = timer;
        timer = null;
        if (running != null) {
            running.cancel();
        }
    }

    /** Leaves the count-down for good: the button only reads "SKIP". */
    public void changeFinishMode() {
        cancel();
        finishMode = true;
        remainingMillis = 0;
        skipText = "SKIP";
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(skipText == null ? "" : skipText, getWidth() / 2f, baseline, textPaint);
    }
}
