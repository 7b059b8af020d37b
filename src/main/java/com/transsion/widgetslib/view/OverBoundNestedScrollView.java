package com.transsion.widgetslib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that can be dragged past its top and bottom bounds once setUpOverScroll() is
 * called: the content follows the finger at a damped rate and springs back on release.
 */
public class OverBoundNestedScrollView extends NestedScrollView {
    // How much of the finger's travel the content follows past a bound.
    private static final float DAMPING = 0.4f;
    private static final long SPRING_BACK_MS = 300L;

    private boolean overScrollEnabled;
    private float lastY;
    private float overOffset;
    private ValueAnimator springBack;

    public OverBoundNestedScrollView(Context context) {
        super(context);
    }

    public OverBoundNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverBoundNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns on the over-bound drag; the platform edge glow is replaced by it. */
    public void setUpOverScroll() {
        overScrollEnabled = true;
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!overScrollEnabled || getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (springBack != null) {
                    springBack.cancel();
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                if (overOffset != 0f || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    float next = overOffset + dy * DAMPING;
                    // The drag may bring the content back, but not across its resting place.
                    if ((overOffset > 0 && next < 0) || (overOffset < 0 && next > 0)) {
                        next = 0f;
                    }
                    if (next != 0f || overOffset != 0f) {
                        setOverOffset(next);
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overOffset != 0f) {
                    springBackToRest();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setOverOffset(float offset) {
        overOffset = offset;
        getChildAt(0).setTranslationY(offset);
    }

    private void springBackToRest() {
        springBack = ValueAnimator.ofFloat(overOffset, 0f);
        springBack.setDuration(SPRING_BACK_MS);
        springBack.setInterpolator(new DecelerateInterpolator());
        springBack.addUpdateListener(animation -> {
            if (getChildCount() > 0) {
                setOverOffset((Float) animation.getAnimatedValue());
            }
        });
        springBack.start();
    }
}
