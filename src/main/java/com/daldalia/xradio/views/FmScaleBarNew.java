/*
 * Draws a horizontal tuning scale of 66 tick lines between two fixed end labels, with a cursor on
 * top, and turns horizontal drags into a frequency value. onMeasure derives scaleSpacing and
 * cursorY from the measured size. onDraw paints the ticks and labels first and then the cursor.
 * onTouchEvent moves cursorX and reports getCurrentValue to the listener. valueToX and
 * getCurrentValue convert between cursor x and value using the same padding, spacing and
 * valueScaleFactor. DeviceUtils style flags choose the paddings, tick lengths and cursor shape;
 * when neither flag is set, no cursor is drawn.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.daldalia.xradio.R;

import java.util.HashMap;

import unnamed.DeviceUtils;
import unnamed.LogUtils2;
import unnamed.PlaylistManager;

public class FmScaleBarNew extends View {
    public Paint linePaint;
    public Paint activePaint;
    public Paint highlightPaint;
    public Paint accentPaint;
    public Paint glowPaint;
    public Paint textPaint;
    /**
     * Horizontal pixel position of the cursor. It is set from the current station in init and
     * onMeasure, and from the finger's x while dragging.
     */
    public float cursorX = 0;
    public final float textSize = dpToPx(12);
    public final float bottomMargin = dpToPx(15);
    public final int grayColor = Color.parseColor("#ff999999");
    public float handleWidth = dpToPx(52);
    public float handleHeight = dpToPx(40);
    public final float glowRadius = dpToPx(6.25f);
    public final float strokeWidth = 1f;
    public Bitmap touchIcon;
    public Rect textBounds = new Rect();
    /**
     * Pixel distance between neighbouring ticks. It stays 0 until the first onMeasure, so any
     * valueToX call before then returns paddingStart.
     */
    public float scaleSpacing;
    public boolean isDragging = false;
    public boolean isCursorScrolling = false;
    /**
     * Gates touch handling and selects the brighter paints for the ticks and cursor. It is changed
     * through setAllowScroll.
     */
    public boolean isAllowScroll = false;

    public final int designWidth = 1080;
    public final int baseValue = 875;
    public final float scaleStep = 10f;
    public final int precision = 2;
    public final float minValue = 87.5f;
    public final float maxValue = 108f;
    public final int scaleTickCount = 65;
    /**
     * Equals 205 / 65, so the 65 gaps between ticks cover 205 steps. getCurrentValue maps
     * paddingStart to 875 and the last tick to 875 + 205 = 1080, before dividing by 10.
     */
    public final float valueScaleFactor = 3.1538463f;
    public float viewWidth;
    public float viewHeight;
    public OnValueChangeListener onChangeListener;
    /**
     * Last action seen by onTouchEvent, exposed through getTouchEvent. It starts as ACTION_UP and
     * falls back to ACTION_UP for actions the switch does not handle.
     */
    public int touchAction;
    /**
     * Baseline y of the ticks and anchor of the cursor. onMeasure sets it so it sits above the
     * label text plus bottomMargin.
     */
    public float cursorY;
    public float paddingStart;
    public float paddingEnd;
    /**
     * Top y of each tick, keyed by index 0 to 65 and rewritten on every drawScale pass.
     */
    public HashMap<Integer, Integer> scaleTickPositions = new HashMap<>();

    public FmScaleBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public interface OnValueChangeListener {
        /**
         * value is the clamped result of getCurrentValue. ended is false while moving and true on
         * up or cancel. touchEvent is the raw action.
         */
        void onValueChanged(float value, boolean ended, int touchEvent);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size and uses RGB_565 only when the drawable
        // reports itself opaque. A drawable with no intrinsic size reports -1, which createBitmap
        // rejects.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        );
    }

    public final void drawCursor(Canvas canvas) {
        Log.d("FmScaleBar", "drawCursor: mCursorLocationX = " + cursorX);
        if (DeviceUtils.isTouchBarStyle) {
            Paint activePaint1 = isAllowScroll ? activePaint : linePaint;
            if (touchIcon != null) {
                canvas.drawBitmap(touchIcon, cursorX - dpToPx(10), cursorY - dpToPx(38), activePaint1);
            }
        } else if (DeviceUtils.isHiOs) {
            Paint tempPaint = isAllowScroll ? highlightPaint : linePaint;
            canvas.drawLine(cursorX, cursorY - dpToPx(30), cursorX, cursorY + dpToPx(10), tempPaint);
            canvas.drawLine(cursorX - dpToPx(1.5f), cursorY - dpToPx(30), cursorX - dpToPx(1.5f), cursorY + dpToPx(10), glowPaint);
        }
    }

    public final void drawLabels(Canvas canvas) {
        String leftLabel = "87.5";
        textPaint.getTextBounds(leftLabel, 0, leftLabel.length(), textBounds);
        canvas.drawText(leftLabel, paddingStart, viewHeight, textPaint);

        String rightLabel = "108.0";
        textPaint.getTextBounds(rightLabel, 0, rightLabel.length(), textBounds);
        // Right-aligns the label so its measured width ends at viewWidth minus paddingEnd. Both
        // labels use viewHeight as their text baseline.
        float rightX = viewWidth - paddingEnd - textBounds.width();
        canvas.drawText(rightLabel, rightX, viewHeight, textPaint);
    }

    public final void drawScale(Canvas canvas) {
        Paint mPaint = isAllowScroll ? activePaint : linePaint;
        float startX = paddingStart;

        int firstTopY = (int) (cursorY - dpToPx(20));
        drawLabels(canvas);
        int top = 0;
        int bottom = 0;

        // Seeds every index with the major-tick top once; the loop below then overwrites each
        // entry on every pass.
        if (scaleTickPositions.size() <= 0) {
            for (int i = 0; i <= scaleTickCount; i++) {
                scaleTickPositions.put(i, firstTopY);
            }
        }
        for (int i = 0; i <= scaleTickCount; i++) {
            float x = startX + i * scaleSpacing;
            LogUtils2.log("FmScaleBar", "mScaleSpacing: " + scaleSpacing);
            if (DeviceUtils.isTouchBarStyle) {
                bottom = (int) cursorY;
                // Every fifth tick (0, 5, …, 65) is a major tick whose top stays at firstTopY.
                // Minor ticks start 10dp lower, so they are 10dp shorter.
                if (i % 5 != 0) {
                    top = (int) (firstTopY + dpToPx(10));
                } else {
                    top = firstTopY;
                }
            } else if (DeviceUtils.isHiOs) {
                // In HiOs style, minor ticks start 5dp lower and end at cursorY, while major ticks
                // also extend 5dp below it. If neither style flag is set, top and bottom stay 0
                // and each tick is a zero-length line.
                if (i % 5 != 0) {
                    top = (int) (firstTopY + dpToPx(5));
                    bottom = (int) cursorY;
                } else {
                    top = firstTopY;
                    bottom = (int) (cursorY + dpToPx(5));
                }
            }
            scaleTickPositions.put(i, top);
            canvas.drawLine(x, top, x, bottom, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 不让父容器拦截本控件的触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public final void init(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FmScaleBar);
        // With neither style flag set, both paddings stay 0.
        if (DeviceUtils.isTouchBarStyle) {
            paddingStart = res.getDimension(R.dimen.scale_bar_padding_start);
            paddingEnd = res.getDimension(R.dimen.scale_bar_padding_end);
        } else if (DeviceUtils.isHiOs) {
            paddingStart = res.getDimension(R.dimen.scale_bar_padding_hios_start);
            paddingEnd = res.getDimension(R.dimen.scale_bar_padding_hios_end);
        }
        a.recycle();

        // Reads the current station directly, so a station must exist when the view is
        // constructed. Because scaleSpacing is still 0 here, valueToX yields paddingStart until
        // onMeasure recomputes the position.
        float playingFreq = DeviceUtils.frequencyToScaleValue(PlaylistManager.getInstance().getCurrentStation().getFrequency());
        this.cursorX = valueToX(playingFreq);
        this.touchAction = MotionEvent.ACTION_UP;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(context.getColor(R.color.c_7F979797));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(context.getColor(R.color.os_text_tertiary_color));

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setStrokeWidth(1);
        activePaint.setColor(context.getColor(R.color.c_A1A1A1));

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStrokeWidth(dpToPx(3));
        highlightPaint.setColor(context.getColor(R.color.c_FFFF8900));
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);

        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setStrokeWidth(dpToPx(7));
        accentPaint.setColor(context.getColor(R.color.c_FFFF8900));

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setStrokeWidth(dpToPx(6));
        glowPaint.setMaskFilter(new BlurMaskFilter(dpToPx(6), BlurMaskFilter.Blur.NORMAL));
        glowPaint.setColor(context.getColor(R.color.c_33FF8900));

        touchIcon = drawableToBitmap(context.getDrawable(R.drawable.ic_icon_touchbar));
    }

    /**
     * 根据游标位置计算当前频率，限制在 87.5 ~ 108.0 之间
     */
    public float getCurrentValue() {
        // Example: paddingStart 40, scaleSpacing 10 and cursorX 140 give 10 gaps × 3.1538463 =
        // 31.54, which rounds to 32, so the value is (32 + 875) / 10 = 90.7. The clamp below keeps
        // drags that land slightly outside the padding within 87.5 to 108.
        float value = (Math.round((cursorX - paddingStart) / scaleSpacing * valueScaleFactor) + baseValue) / 10f;
        if (value < 87.5f) {
            return 87.5f;
        } else {
            return Math.min(value, 108f);
        }
    }

    public int getTouchEvent() {
        return touchAction;
    }

    public final boolean isTouchOnCursor(float x, float y) {
        // The hit area spans four tick gaps on either side of cursorX and runs vertically up to
        // viewHeight. Its result only sets isCursorScrolling; dragging depends on isDragging
        // instead.
        float touchRangeX = scaleSpacing * 4;
        return (x > cursorX - touchRangeX && x < cursorX + touchRangeX &&
                y > viewHeight - cursorY - dpToPx(72) && y < viewHeight);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawScale(canvas);
        drawCursor(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        float oldSpacing = scaleSpacing;
        // Example: a 1080px-wide view with 40px padding on each side gives 1000 / 65 ≈ 15.38px per
        // gap.
        scaleSpacing = (viewWidth - paddingStart - paddingEnd) / scaleTickCount;
        // Only the first measure repositions the cursor from the current station. Later measures
        // keep cursorX in pixels even if the spacing changes.
        if (oldSpacing == 0) {
            cursorX = valueToX(DeviceUtils.frequencyToScaleValue(PlaylistManager.getInstance().getCurrentStation().getFrequency()));
        }

        textPaint.getTextBounds("85", 0, 2, textBounds);
        // Uses the height of sample digit text so the ticks end just above the labels, which are
        // drawn with viewHeight as baseline.
        this.cursorY = viewHeight - textBounds.height() - bottomMargin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("FmScaleBar", "onTouchEvent: mIsAllowScroll = " + isAllowScroll);
        // Returning false leaves ACTION_DOWN unconsumed, so this view receives no further events
        // from that gesture.
        if (!isAllowScroll) {
            return false;
        }
        touchAction = event.getAction();
        Log.d("FmScaleBar", "onTouchEvent: mTouchEvent = " + touchAction);
        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                isCursorScrolling = isTouchOnCursor(event.getX(), event.getY());
                Log.d("FmScaleBar", "onTouchEvent: mIsScrollCursor = " + isCursorScrolling);
                if (isDragging) {
                    float x = event.getX();
                    // Finger positions more than 2px outside the padded track are rejected; the
                    // cursor does not move and the listener is not notified.
                    if (x < paddingStart - 2 || x > viewWidth - paddingEnd + 2) {
                        return false;
                    }
                    cursorX = x;
                    if (onChangeListener != null) {
                        onChangeListener.onValueChanged(getCurrentValue(), false, touchAction);
                    }
                }
                postInvalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                isCursorScrolling = false;
                if (onChangeListener != null) {
                    onChangeListener.onValueChanged(getCurrentValue(), true, touchAction);
                }
                break;
            default:
                // Any other action, including multi-touch pointer actions, is recorded as
                // ACTION_UP.
                touchAction = MotionEvent.ACTION_UP;
                break;
        }
        postInvalidate();
        return true;
    }

    public void setAllowScroll(boolean isAllow) {
        isAllowScroll = isAllow;
        // Redraws because the tick and cursor paints depend on this flag.
        invalidate();
    }

    public void setOnChangeListener(OnValueChangeListener listener) {
        this.onChangeListener = listener;
    }

    /**
     * 将值转换为X坐标位置
     */
    public final float valueToX(float value) {
        // Inverse of getCurrentValue before its division by 10: 875 maps to paddingStart and 1080
        // maps to paddingStart + 65 × scaleSpacing.
        return paddingStart + (value - baseValue) * scaleSpacing / valueScaleFactor;
    }
}
