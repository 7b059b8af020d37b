/*
 * Decides during each gesture whether the parent may intercept touches. On down it records the
 * start point and blocks parent interception. On move it compares horizontal and vertical travel
 * from that point, and keeps blocking only if it can still scroll along the dominant axis. Up and
 * cancel release the parent.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleScroll extends RecyclerView {

    public int lastX = 0;
    public int lastY = 0;

    public RecycleScroll(@NonNull Context context) {
        super(context);
    }

    public RecycleScroll(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleScroll(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // lastX and lastY are not updated on move, so travel is measured from the down
                // point. For example, a press at x = 100 that moves to x = 60 passes direction 40
                // and asks whether content can still scroll toward the end; if it cannot, the
                // parent may take the gesture.
                if (Math.abs(x - lastX) > Math.abs(y - lastY)) {

                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(lastX - x));
                } else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(lastY - y));
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event always reaches the RecyclerView itself, whatever was decided for the parent.
        return super.dispatchTouchEvent(ev);
    }
}
