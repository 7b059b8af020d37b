/*
 * Draws a vertical volume bar as a rounded rectangle split at a height set by progressRate, and
 * lets the user drag it up or down to change that rate. The constructors read colors, progress,
 * maximum and corner radius from XML attributes, and initPaint derives the starting rate as
 * progress divided by maxProgress. Each move event turns the finger's vertical travel into a rate
 * change through clampRate, reports it to the listener and redraws. Lifting the finger sends
 * onDragFinished. One Paint is shared by every draw step, so each step sets its own style, color
 * and transfer mode.
 */
package com.daldalia.xradio.ugc.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daldalia.xradio.R;

import unnamed.ColorCompat;


public class VolumeSeekBar extends View {
    public void setOnVolumeProgressChangedListener(VolumeProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Used both as the initial progress and as the fallback when the attribute is absent; it is a
     * non-final static, so changing it affects instances created later.
     */
    public static int DEFAULT_PROGRESS = 80;
    public float progress = DEFAULT_PROGRESS * 1.0f;
    public float maxProgress = 100f;
    /**
     * Fraction from 0.0 to 1.0 of the height that is filled, measured from the bottom. Drawing and
     * the listener read only this value; progress and maxProgress just seed it once in initPaint.
     */
    public double progressRate = 0;
    public float cornerRadius = 40f;

    // Canvas和layer相关
    public Paint paint;
    public int backgroundColor;
    public int progressColor;

    // touch event
    public float touchDeltaY;
    /**
     * Y of the previous touch event, so each move adds only the distance travelled since the last
     * one.
     */
    public float lastTouchY;

    public VolumeProgressListener listener = null;

    public interface VolumeProgressListener {
        void onProgressChanged(int progress);
        void onDragFinished();
    }

    public VolumeSeekBar(Context context) {
        this(context, null);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private double getProgressRate(){
        return (double) progress / maxProgress;
    }

    /**
     * Adds the latest drag distance as a fraction of the view height, then clamps the result to
     * 0..1. Example: height 200, rate 0.5 and a finger moving up 20 px give delta 20 and rate (100
     * + 20) / 200 = 0.6.
     */
    public final void clampRate(){
         progressRate = (progressRate * getHeight() + touchDeltaY) / getHeight();
         if(progressRate >= 1.0f){
             progressRate = 1.0f;
         }

         if(progressRate <= 0.0f){
             progressRate = 0.0f;
         }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index, so 0 to 4 must match the order of the VolumeSeekBar
        // styleable entries.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolumeSeekBar);
        progressColor = typedArray.getColor(0, ColorCompat.getColor(getContext(),R.color.c_66c4c8d1));
        backgroundColor = typedArray.getColor(3, ColorCompat.getColor(getContext(),R.color.c_cc000000_1));
        progress = typedArray.getFloat(2,DEFAULT_PROGRESS);
        maxProgress = typedArray.getFloat(1,100f);
        cornerRadius = typedArray.getDimension(4, cornerRadius);
        typedArray.recycle();
        initPaint();
    }

    public final void initPaint() {
        progressRate = getProgressRate();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void drawBackground(Canvas canvas)
    {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getColor(R.color.white));
        int hintLayoutWidth = getWidth();
        int hintLayoutHeight = getHeight();
        RectF rectF = new RectF(0, 0, hintLayoutWidth, hintLayoutHeight);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    public final void drawBottomLayer(Canvas canvas){
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        int width = getWidth();
        int height = getHeight();
        paint.setColor(backgroundColor);
        // Fills from the boundary down to the bottom. Example: height 200 and rate 0.8 put the
        // boundary at 200 - 160 = 40, so this covers 40 to 200 and drawTopLayer covers 0 to 40.
        canvas.drawRect(0, height - (int)(height * progressRate), width, height, paint);
        paint.setXfermode(null);
    }

    public final void drawTopLayer(Canvas canvas)
    {
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        int width = getWidth();
        int height = getHeight();
        paint.setColor(progressColor);
        canvas.drawRect(0, 0, width, height - (int)(height * progressRate), paint);
        paint.setXfermode(null);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The off-screen layer lets the SRC_ATOP rectangles composite only against the white
        // rounded rectangle drawn into it, which clips them to its corners. Order matters because
        // SRC_ATOP paints only where pixels already exist.
        int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        drawBackground(canvas);
        drawTopLayer(canvas);
        drawBottomLayer(canvas);
        canvas.restoreToCount(sc);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                touchDeltaY = lastTouchY - event.getY();
                clampRate();
                lastTouchY = event.getY();
                if (listener != null) {
                    // The reported value is the rate times 100, regardless of maxProgress.
                    listener.onProgressChanged((int)(progressRate * 100));
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (listener != null) {
                    listener.onDragFinished();
                }
                break;
            }
        }
        invalidate();
        // Returning true for every action keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}
