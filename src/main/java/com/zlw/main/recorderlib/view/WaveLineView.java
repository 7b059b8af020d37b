package com.zlw.main.recorderlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

/**
 * Sound waves drawn while recording: three sine lines whose height follows the input volume
 * (0 to 100) and which move with time. l() starts and m() stops the animation, f() tells
 * whether it runs; stopped, a flat line is shown.
 */
public class WaveLineView extends RenderView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private volatile float amplitude;
    private float targetAmplitude;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FFFF8900"));
    }

    public boolean f() {
        return isRunning();
    }

    public void l() {
        startAnim();
    }

    public void m() {
        stopAnim();
    }

    /** Input volume, 0 to 100. */
    public void setVolume(int volume) {
        targetAmplitude = Math.max(0, Math.min(100, volume)) / 100f;
    }

    @Override
    public void drawFrame(Canvas canvas, long millis) {
        amplitude += (targetAmplitude - amplitude) * 0.2f;
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float w = getWidth();
        float mid = getHeight() / 2f;
        float maxH = getHeight() / 2f * Math.max(0.05f, amplitude);
        for (int line = 0; line < 3; line++) {
            path.reset();
            float phase = millis / (200f + line * 90f);
            float scale = 1f - line * 0.3f;
            paint.setAlpha(255 - line * 70);
            for (int x = 0; x <= w; x += 4) {
                // Fades to 0 at both ends so the waves start and end on the middle line.
                float edge = (float) Math.sin(Math.PI * x / w);
                float y = mid + (float) Math.sin(x / w * 4 * Math.PI + phase) * maxH * scale * edge;
                if (x == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void drawIdle(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setAlpha(255);
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
