/*
 * A RecyclerView that decides for each gesture whether its parent may intercept touches. On
 * ACTION_DOWN it records the start point and blocks interception. On each ACTION_MOVE it measures
 * the swipe angle from that point.
 */
package com.daldalia.xradio.home.adapter.hometotaladapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.LogUtils2;

public class FmHorizontalRecyclerView extends RecyclerView {

    public FmHorizontalRecyclerView(Context context) {
        super(context);
    }

    public FmHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Start point of the current gesture. It is set only on ACTION_DOWN and read by each later
     * move.
     */
    public int downX;
    public int downY;
    private static final String TAG = "FmHorizontalRecyclerView";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int angle = calculateAngle(downX,downY,x,y);
                LogUtils2.debug(TAG,"angle: " + angle);
                // Mostly horizontal swipes stay with this list; steeper ones go to the parent
                if (angle<60) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the angle from horizontal in whole degrees, using asin(dy / distance). dx 100 and dy
     * 50 give 27; dx 30 and dy 100 give 73. With no movement, 0/0 is NaN and Math.round turns it
     * into 0, so the list keeps the touch.
     */
    public final int calculateAngle(double startX, double startY, double x, double y){
        double dx = Math.abs(startX-x);
        double dy = Math.abs(startY-y);
        double l = Math.sqrt(dx*dx+dy*dy);
        double angle = Math.asin(dy/l)/Math.PI*180;
        return Math.round((float) angle);
    }
}
