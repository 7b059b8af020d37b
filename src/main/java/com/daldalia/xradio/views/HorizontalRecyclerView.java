/*
 * A horizontal RecyclerView that decides, on each move event, whether its parent may intercept the
 * touch stream. It keeps it when the gesture is mostly horizontal and releases it when the gesture
 * is mostly vertical. The last raw screen position is kept in fields between events.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
    /**
     * Raw screen coordinates of the previous DOWN or MOVE event, used to measure how far each move
     * travels.
     */
    public int lastX = 0;
    public int lastY = 0;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 横向滑动时阻止父布局拦截事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int dealtX = 0;
        int dealtY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at once on DOWN, so the parent cannot take it before the
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the distance since the last event counts, because dealtX and dealtY start
                // at zero each call. From (100,200) to (110,204), dx 10 ≥ dy 4 keeps the parent
                // blocked; to (103,215), 3 < 15 lets the parent intercept. A tie counts as
                // horizontal.
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                if (dealtX >= dealtY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Touch handling itself is left to RecyclerView; only the parent's intercept flag changes.
        return super.dispatchTouchEvent(ev);
    }
}
