package com.daldalia.xradio.views.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A top area (e.g. a web page) followed by a bottom area (e.g. comments) that scroll as one: a
 * vertical drag first moves the top area out of (or back into) view, then the bottom area scrolls
 * its own content. The top area can only move when its behaviour allows it.
 * z0 sets the top area, y0 the bottom area; x0 scrolls back to the top, v0 brings the bottom area
 * to the top, A0 stops a scroll.
 */
public class QMUIContinuousNestedScrollLayout extends CoordinatorLayout {
    /** Scroll listener: a: scroll state changes, b: positions after a move. */
    public interface d {
        void a(QMUIContinuousNestedScrollLayout layout, int newScrollState, boolean fromTopBehavior);

        void b(QMUIContinuousNestedScrollLayout layout, int topCurrent, int topRange, int offsetCurrent,
               int offsetRange, int bottomCurrent, int bottomRange);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private final List<d> listeners = new ArrayList<>();
    private final int touchSlop;
    private View topView;
    private View bottomView;
    private int offset;
    private float lastY;
    private float downY;
    private boolean dragging;

    public QMUIContinuousNestedScrollLayout(Context context) {
        this(context, null);
    }

    public QMUIContinuousNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void z0(View view, CoordinatorLayout.LayoutParams lp) {
        if (topView != null) removeView(topView);
        topView = view;
        if (view != null) addView(view, lp);
    }

    public void y0(View view, CoordinatorLayout.LayoutParams lp) {
        if (bottomView != null) removeView(bottomView);
        bottomView = view;
        if (view != null) addView(view, lp);
    }

    public void addOnScrollListener(d listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnScrollListener(d listener) {
        listeners.remove(listener);
    }

    /** Back to the very top: the top area fully in view and the bottom content at its start. */
    public void x0() {
        // The content of a delegate layout is its list; a RecyclerView scrolls by position only.
        View list = bottomView instanceof QMUIContinuousNestedBottomDelegateLayout
                ? ((QMUIContinuousNestedBottomDelegateLayout) bottomView).getContentView() : bottomView;
        if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(0);
        else if (list != null) list.scrollTo(0, 0);
        setOffset(0);
    }

    /** The bottom area moved up to the top of this layout. */
    public void v0() {
        setOffset(offsetRange());
    }

    /** Stops a drag in progress. */
    public void A0() {
        if (dragging) {
            dragging = false;
            notifyState(SCROLL_STATE_IDLE);
        }
    }

    private boolean topMovable() {
        if (topView == null || !(topView.getLayoutParams() instanceof LayoutParams)) return false;
        Behavior<?> behavior = ((LayoutParams) topView.getLayoutParams()).getBehavior();
        return !(behavior instanceof QMUIContinuousNestedTopAreaBehavior)
                || ((QMUIContinuousNestedTopAreaBehavior) behavior).isScrollable();
    }

    private int offsetRange() {
        return topView != null && topMovable() ? topView.getHeight() : 0;
    }

    private void setOffset(int value) {
        offset = Math.max(0, Math.min(value, offsetRange()));
        if (topView != null) topView.setTranslationY(-offset);
        if (bottomView != null) bottomView.setTranslationY(-offset);
        for (d l : new ArrayList<>(listeners)) {
            l.b(this, 0, 0, offset, offsetRange(), bottomView != null ? bottomView.getScrollY() : 0, 0);
        }
    }

    private void notifyState(int state) {
        for (d l : new ArrayList<>(listeners)) l.a(this, state, false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (topView != null && bottomView != null && bottomView.getTop() != topView.getBottom()) {
            bottomView.offsetTopAndBottom(topView.getBottom() - bottomView.getTop());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                boolean up = dy < 0;
                boolean bottomAtStart = bottomView == null || !bottomView.canScrollVertically(-1);
                if (Math.abs(dy) > touchSlop
                        && ((up && offset < offsetRange()) || (!up && offset > 0 && bottomAtStart))) {
                    dragging = true;
                    lastY = ev.getY();
                    notifyState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(offset + (int) (lastY - ev.getY()));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                A0();
                break;
            default:
                break;
        }
        return true;
    }
}
