/*
 * Lays items along a horizontal strip itemWidth apart and scrolls the strip by a single float
 * offset, measured in pixels from item 0, so item i is drawn at the view centre plus i times
 * itemWidth minus offset. While a finger drags, offset changes directly. On release, settleTo
 * clamps a target index, sets currentPosition and notifies the listener, and OverScroller animates
 * offset to that index through computeScroll. setDataList and setCurrentPosition move offset at
 * once with no animation and without notifying.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal wheel of items (e.g. FM frequencies). The item in the middle is the current one,
 * drawn larger; dragging or flinging moves the wheel and it settles on the nearest item, which is
 * reported as selected. A tap on the middle item reports a click.
 */
public class HWheelPicker<T> extends View {
    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);

        void onWheelClicked(T item, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    /**
     * Spacing between item centres, and the unit that turns offset into an index: an offset of 144
     * dp centres item 2.
     */
    private final float itemWidth;
    /**
     * setDataList stores a copy, but getDataList hands out this internal list itself.
     */
    private List<T> dataList = new ArrayList<>();
    private OnWheelChangeListener<T> listener;
    private VelocityTracker velocityTracker;
    /**
     * Kept between 0 and (size - 1) times itemWidth by clamp while dragging.
     */
    private float offset;
    private float downX;
    private float lastX;
    private boolean dragging;
    /**
     * Updated as soon as a settle starts, before its animation has finished.
     */
    private int currentPosition;

    public HWheelPicker(Context context) {
        this(context, null);
    }

    public HWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        itemWidth = 72 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> list) {
        dataList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        // With an empty list, size - 1 is -1, so the min gives -1 and the max lifts it to 0.
        currentPosition = Math.max(0, Math.min(currentPosition, dataList.size() - 1));
        offset = currentPosition * itemWidth;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Moves to the item at once, without telling the listener; an index out of range is ignored. */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= dataList.size()) return;
        scroller.forceFinished(true);
        currentPosition = position;
        offset = position * itemWidth;
        invalidate();
    }

    public boolean isScrolling() {
        return dragging || !scroller.isFinished();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is three lines of the paint's font spacing, but never below 48 dp.
        int h = (int) (paint.getFontSpacing() * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(h, (int) (48 * getResources().getDisplayMetrics().density)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < dataList.size(); i++) {
            float x = center + i * itemWidth - offset;
            // Items more than one itemWidth past either edge are skipped.
            if (x < -itemWidth || x > getWidth() + itemWidth) continue;
            // Runs from 0 at the centre to 1 at the edges; the +1 avoids division by zero at width
            // 0. With a width of 400 and x at 300 it is 100/201, about 0.5, which gives a text
            // size of about 18 dp.
            float distance = Math.min(1f, Math.abs(x - center) / (getWidth() / 2f + 1));
            paint.setTextSize((22 - 8 * distance) * density);
            paint.setAlpha((int) (255 * (1 - 0.6f * distance)));
            paint.setColor(i == currentPosition ? Color.parseColor("#FFFF8900") : Color.GRAY);
            float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(dataList.get(i)), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the parent, and nothing is tracked.
        if (dataList.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping any settle animation lets the finger catch the wheel where it is.
                scroller.forceFinished(true);
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within touchSlop still counts as a tap.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) dragging = true;
                if (dragging) {
                    // A finger moving left lowers x and raises offset, which brings later items to
                    // the centre.
                    offset = clamp(offset + lastX - event.getX());
                    invalidate();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Maps the tap point to an index: with a width of 400, an offset of 144 and an
                    // itemWidth of 72, a tap at x 300 gives (144 + 300 - 200) / 72 = 3.39, which
                    // rounds to 3.
                    int tapped = Math.round((offset + event.getX() - getWidth() / 2f) / itemWidth);
                    // A tap on the centred item is a click, a tap on another item in range settles
                    // to it, and a tap past either end is ignored.
                    if (tapped == currentPosition && listener != null) {
                        listener.onWheelClicked(dataList.get(currentPosition), currentPosition);
                    } else if (tapped >= 0 && tapped < dataList.size()) {
                        settleTo(tapped);
                    }
                } else {
                    // Units of 1000 give the velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    if (Math.abs(vx) > minFling) {
                        // Projects 0.3 s of motion against the velocity: a vx of -1000 px/s adds
                        // 300 px, about four items at 72 px each.
                        float target = clamp(offset - vx * 0.3f);
                        settleTo(Math.round(target / itemWidth));
                    } else {
                        settleTo(Math.round(offset / itemWidth));
                    }
                }
                // The tracker is released on every up or cancel and obtained again on the next
                // touch.
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settleTo(Math.round(offset / itemWidth));
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void settleTo(int position) {
        position = Math.max(0, Math.min(position, dataList.size() - 1));
        // dx is truncated to int, and the animation takes 250 ms.
        scroller.startScroll((int) offset, 0, (int) (position * itemWidth - offset), 0, 250);
        // The listener hears only of a real change, and it is called while the animation is still
        // running.
        boolean changed = position != currentPosition;
        currentPosition = position;
        postInvalidateOnAnimation();
        if (changed && listener != null) {
            listener.onWheelSelected(dataList.get(position), position);
        }
    }

    @Override
    public void computeScroll() {
        // Called during drawing; each step copies the scroller's x into offset and asks for
        // another frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrX();
            postInvalidateOnAnimation();
        }
    }

    private float clamp(float value) {
        // With a single item the upper bound is 0, so the wheel cannot move.
        return Math.max(0, Math.min(value, (dataList.size() - 1) * itemWidth));
    }
}
