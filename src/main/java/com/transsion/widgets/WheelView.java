/*
 * Draws adapter items as stacked rows and scrolls them through a single pixel value, offset, which
 * equals the current index times the row height when the wheel is at rest. A drag changes offset
 * directly. On release, the fling speed picks a target row, settleTo animates an OverScroller
 * towards it, and computeScroll copies the scroller position back into offset on each frame. Row
 * height is the font spacing times the line spacing multiplier, so any change to either must
 * rebuild offset.
 */
package com.transsion.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import unnamed.WheelAdapter;

/**
 * A vertical wheel of text items. The middle row is the current item; a drag or fling moves the
 * wheel, it settles on the nearest row and the listener hears the new index. Rows fade towards the
 * edges when the alpha gradient is on; divider lines mark the middle row unless the divider type
 * is NONE.
 */
public class WheelView extends View {
    public enum DividerType {
        FILL, WRAP, CIRCLE, NONE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private boolean alphaGradient;
    private int itemsVisibleCount = 7;
    private int currentItem;
    private float offset;
    private float lastY;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#FF222222"));
        dividerPaint.setColor(Color.parseColor("#1F000000"));
        dividerPaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Keeps the index inside the new adapter's range. For an empty adapter, count() - 1 is -1
        // and the index becomes 0. The listener is not told.
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        offset = currentItem * itemHeight();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        if (index < 0 || index >= count()) return;
        // Stops a running settle animation so that computeScroll cannot overwrite the new offset.
        scroller.forceFinished(true);
        currentItem = index;
        offset = index * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        offset = currentItem * itemHeight();
        invalidate();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        // Even counts round up so that a middle row exists: 4 becomes 5, and 0 or any negative
        // count gives 1.
        itemsVisibleCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    public void setDividerWidth(int width) {
        dividerPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    private int count() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private float itemHeight() {
        return textPaint.getFontSpacing() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the visible rows: 7 rows of 64 px ask for 448 px, which resolveSize then
        // fits to the parent's spec.
        int h = (int) (itemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemH = itemHeight();
        float center = getHeight() / 2f;
        for (int i = 0; i < count(); i++) {
            // Row i sits at the centre when offset equals i times the row height. Rows more than
            // one row outside the view are skipped.
            float y = center + i * itemH - offset;
            if (y < -itemH || y > getHeight() + itemH) continue;
            // Distance from the centre as a share of half the height, capped at 1; the +1 avoids
            // dividing by zero at zero height. With the gradient on, alpha falls from 255 at the
            // centre to about 51 at the edges.
            float distance = Math.min(1f, Math.abs(y - center) / (getHeight() / 2f + 1));
            textPaint.setAlpha(alphaGradient ? (int) (255 * (1 - 0.8f * distance)) : 255);
            // Ascent is negative, so subtracting the mean of descent and ascent centres the glyphs
            // vertically on y.
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(i)), getWidth() / 2f, baseline, textPaint);
        }
        // Every type other than NONE draws the same two full-width lines, one half row above and
        // one half row below the centre.
        if (dividerType != DividerType.NONE && dividerPaint.getStrokeWidth() > 0) {
            canvas.drawLine(0, center - itemH / 2, getWidth(), center - itemH / 2, dividerPaint);
            canvas.drawLine(0, center + itemH / 2, getWidth(), center + itemH / 2, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers y and raises offset, which brings later items to the
                // centre.
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Adds a quarter second of fling travel, using a velocity in pixels per second.
                // With 64 px rows, an offset of 128 and an upward velocity of -400 give 228, and
                // 228 / 64 = 3.56 rounds to row 4.
                float target = clamp(offset - velocityTracker.getYVelocity() * 0.25f);
                settleTo(Math.round(target / itemHeight()));
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void settleTo(int index) {
        // currentItem and the listener update now, before the 300 ms animation ends, and the
        // listener fires only when the index changed. The int casts drop the fraction of offset.
        index = Math.max(0, Math.min(index, count() - 1));
        scroller.startScroll(0, (int) offset, 0, (int) (index * itemHeight() - offset), 300);
        boolean changed = index != currentItem;
        currentItem = index;
        postInvalidateOnAnimation();
        if (changed && listener != null) {
            listener.onItemSelected(index);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The framework calls this while drawing. Each call copies the scroller position and
            // asks for another frame until the scroll ends.
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    private float clamp(float value) {
        return Math.max(0, Math.min(value, (count() - 1) * itemHeight()));
    }
}
