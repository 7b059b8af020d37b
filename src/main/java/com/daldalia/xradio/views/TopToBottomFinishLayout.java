/*
 * Lets a full-screen layout be dismissed by dragging it downward: touches that start as a vertical
 * pull move the parent's scroll negative, so the content follows the finger down. On release a
 * fast downward fling or a drag past a quarter of the height animates the parent to about -height
 * and calls FinishListener; otherwise it springs back to 0. A child NestedScrollView or
 * CoordinatorScrollview, when set, decides whether the pull is taken from the child. The parent
 * and height come from onLayout, so a layout pass must happen before any touch or animation.
 */
package com.daldalia.xradio.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;

public class TopToBottomFinishLayout extends FrameLayout {
  public final Scroller scroller;
  public final int touchSlop;
  public ViewGroup parentView;
  public FinishListener finishListener;
  public ScrollListener scrollListener;
  public VelocityTracker velocityTracker;
  public boolean swipeDetected;
  /**
   * Own height at the last changed layout; it sets the close distance and the quarter threshold.
   */
  public int height;
  /**
   * Set when a close animation starts; computeScroll checks it when the scroller stops.
   */
  public boolean finishing;
  public NestedScrollView childScrollView;
  public CoordinatorScrollview coordinatorScrollView;
  public int touchDownX;
  public int touchDownY;
  /**
   * Previous raw Y, used to turn each move into a per-event delta.
   */
  public int lastTouchY;

  public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TopToBottomFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    scroller = new Scroller(context);
  }

  /**
   * Animates the parent from its current scroll to -height + 1 over 200 ms, e.g. height 1000 from
   * -300 gives a delta of -699, ending at -999.
   */
  public final void animateClose() {
    int startScroll = parentView.getScrollY();
    int distance = -height - startScroll;
    scroller.startScroll(0, startScroll, 0, distance + 1, 200);
    postInvalidate();
  }

  /**
   * Animates the parent back to scroll 0 over 100 ms.
   */
  public final void animateBack() {
    int startScroll = parentView.getScrollY();
    int distance = -startScroll;
    scroller.startScroll(0, startScroll, 0, distance, 100);
    postInvalidate();
  }

  public interface FinishListener {
    void onFinish();
  }

  @Override
  public void computeScroll() {
    // Each animation frame pushes the scroller position onto the parent and posts another frame
    // until the scroller stops.
    if (scroller.computeScrollOffset()) {
      int currY = scroller.getCurrY();
      parentView.scrollTo(scroller.getCurrX(), currY);
      postInvalidate();
      // Within one pixel of the resting position counts as back at the top.
      if (currY >= -1) {
        if (scrollListener != null) {
          scrollListener.onReachTop();
        }
      }

      // When a close finishes, the finish listener is called; without one the layout springs back
      // and clears the flag.
      if (scroller.isFinished()) {
        if (finishing) {
          if (finishListener != null) {
            finishListener.onFinish();
          } else {
            animateBack();
            finishing = false;
          }
        }
      }
    } else {
      super.computeScroll();
    }
  }

  public void setOnFinishListener(FinishListener listener) {
    finishListener = listener;
  }

  @Override
  public void onDetachedFromWindow() {
    if (velocityTracker != null) {
      velocityTracker.clear();
      velocityTracker.recycle();
      velocityTracker = null;
    }
    super.onDetachedFromWindow();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        // Raw screen coordinates are used because the parent's scroll moves this layout, which
        // would shift local coordinates.
        touchDownX = (int) ev.getRawX();
        lastTouchY = (int) ev.getRawY();
        touchDownY = (int) lastTouchY;
      }
      break;
      case MotionEvent.ACTION_MOVE: {
        int curY = (int) ev.getRawY();
        boolean atTop = this.getScrollY() == 0;
        boolean visible = Math.abs(parentView.getScrollY()) > 0;
        // Only a mostly vertical move beyond touch slop is a candidate, and only while this layout
        // is unscrolled or the parent is already pulled.
        if ((atTop || visible)
                && Math.abs(curY - touchDownY) > touchSlop
                && Math.abs((int) ev.getRawX() - touchDownX) < touchSlop
          ) {
          if (coordinatorScrollView == null) {
            if (childScrollView == null || childScrollView.getVisibility() != View.VISIBLE) {
              return true;
            }
            // child scroll view dragged down at its top
            boolean canVBottom = childScrollView.canScrollVertically(1);
            boolean canVTop = childScrollView.canScrollVertically(-1);
            // The child is at its top (can scroll down but not up) and the finger moves down, or
            // the child cannot scroll at all; either way the pull is taken here.
            if (canVBottom && !canVTop && (curY - touchDownY) > 0) {
              return true;
            }
            if (!canVBottom && !canVTop) {
              return true;
            }
          } else {
            // With a CoordinatorScrollview, a downward move is taken only when its state is 0.
            int state = coordinatorScrollView.getState();
            if (state == 0
                    && (curY - touchDownY) > 0) {
              return true;
            }
          }
        }
      }
      break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The tracker is obtained lazily and reset on each DOWN so velocity covers only the current
    // gesture.
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    } else {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        velocityTracker.clear();
      }
    }
    velocityTracker.addMovement(event);
    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE: {
        int curY = (int) event.getRawY();
        // Positive when the finger moves up; scrollBy with a negative dy lowers the parent's
        // scroll and moves the content down.
        int dy = lastTouchY - curY;
        lastTouchY = curY;
        // Only a downward move larger than the slop within a single event marks the gesture as a
        // swipe.
        if (Math.abs(dy) > touchSlop) {
          if (dy < 0) {
            swipeDetected = true;
          }
        }

        boolean atTop = this.getScrollY() == 0;
        boolean visible = parentView.getScrollY() < 0;
        // Once the parent is pulled, every move follows the finger in either direction; from rest,
        // only a detected downward swipe below the down point starts it.
        if (visible || (atTop && (curY - touchDownY >= 0 && swipeDetected))) {
          parentView.scrollBy(0, dy);
          if (scrollListener != null) {
            scrollListener.onScrolling();
          }
        } else {
          super.onTouchEvent(event);
        }

        // Reports reaching the top whenever the parent is back at or above scroll 0.
        if (parentView.getScrollY() >= 0) {
          if (scrollListener != null) {
            scrollListener.onReachTop();
          }
        }
      }
      break;
      case MotionEvent.ACTION_UP: {
        if (velocityTracker != null) {
          // Velocity in pixels per second; positive Y means moving down.
          velocityTracker.computeCurrentVelocity(1000);
          boolean atTop = this.getScrollY() == 0;
          // A downward swipe flung faster than 100 px/s closes at once, whatever the distance.
          if (swipeDetected && atTop
                  && velocityTracker.getYVelocity() > 100) {
            finishing = true;
            swipeDetected = false;
            animateClose();
            return true;
          }
          velocityTracker.clear();
        }
        swipeDetected = false;
        boolean visible = Math.abs(parentView.getScrollY()) > 0;
        if (this.getScrollY() == 0 || visible) {
          int scrollY = parentView.getScrollY();
          // Otherwise distance decides: with height 1200 the threshold is -300, so a release at
          // -350 closes and one at -200 springs back.
          if (scrollY <= -height / 4) {
            finishing = true;
            animateClose();
          } else {
            animateBack();
            finishing = false;
          }
        } else {
          super.onTouchEvent(event);
        }
      }
      break;
    }
    // Every event is consumed, so the gesture stays with this layout.
    return true;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // parentView and height are refreshed only when the layout bounds change.
    if (changed) {
      parentView = (ViewGroup) getParent();
      height = this.getHeight();
    }
  }

  @Override
  public void scrollTo(int x, int y) {
    // While this layout's own vertical scroll is 0, scrollTo keeps y at 0 and applies only x.
    if (getScrollY() == 0) {
      super.scrollTo(x, 0);
    } else {
      super.scrollTo(x, y);
    }
  }

  public void setCScrollview(CoordinatorScrollview scrollview) {
    this.coordinatorScrollView = scrollview;
  }

  public void setChildScrollview(NestedScrollView scrollview) {
    this.childScrollView = scrollview;
  }

  public void setOnScrollListener(ScrollListener listener) {
    scrollListener = listener;
  }

  public interface ScrollListener {
    void onScrolling();

    void onReachTop();
  }
}
