package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.transsion.widgetslib.view.OverBoundNestedScrollView;

/**
 * A container that draws a scrollbar thumb along its right edge for the scrolling view inside it.
 * The thumb runs on a track from trackTop to trackBottom; its scroll listeners move it with
 * updateThumb/updateThumbPosition and then show it with refreshThumb, and it fades out after
 * the scroll settles.
 */
public class OSScrollbarLayout extends FrameLayout {
    private static final long FADE_DELAY_MS = 1200L;

    public View thumbView;
    public int trackTop;
    public int trackBottom;
    public int thumbLength;
    public final Rect thumbRect = new Rect();
    /** Whether the last scroll went down. */
    public boolean scrollingDown;
    private View overScrollView;
    private final int thumbWidth;

    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            if (thumbView != null) {
                thumbView.animate().alpha(0f).setDuration(250L).start();
            }
        }
    };

    public OSScrollbarLayout(Context context) {
        this(context, null);
    }

    public OSScrollbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = Math.round(3 * density);
        thumbLength = Math.round(36 * density);
    }

    /** The view whose scrolling the thumb follows; a nested scroll view moves it as it scrolls. */
    public void setOverScrollView(View view) {
        this.overScrollView = view;
        ensureThumb();
        if (view instanceof OverBoundNestedScrollView) {
            view.setOnScrollChangeListener(new OSScrollChangeListener(this, (OverBoundNestedScrollView) view));
        }
    }

    private void ensureThumb() {
        if (thumbView != null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.argb(0x66, 0, 0, 0));
        drawable.setCornerRadius(thumbWidth);
        thumbView = new View(getContext());
        thumbView.setBackground(drawable);
        thumbView.setAlpha(0f);
        addView(thumbView, new LayoutParams(thumbWidth, thumbLength));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        trackTop = getPaddingTop();
        trackBottom = (bottom - top) - getPaddingBottom();
        if (thumbView != null) {
            int thumbRight = (right - left) - getPaddingRight();
            thumbRect.left = thumbRight - thumbWidth;
            thumbRect.right = thumbRight;
            if (thumbRect.bottom <= thumbRect.top) {
                thumbRect.top = trackTop;
                thumbRect.bottom = trackTop + thumbLength;
            }
            thumbView.layout(thumbRect.left, thumbRect.top, thumbRect.right, thumbRect.bottom);
        }
    }

    /**
     * Places the thumb for a scroll of offset within range (both from the scrolled view): the
     * thumb's top moves over the track as offset goes from 0 to the scrollable extent.
     */
    public static void updateThumbPosition(OSScrollbarLayout layout, View scrolled, int range, int offset) {
        layout.ensureThumb();
        int extent = range - scrolled.getHeight();
        int travel = layout.trackBottom - layout.trackTop - layout.thumbLength;
        int top = layout.trackTop;
        if (extent > 0 && travel > 0) {
            top += (int) ((long) travel * Math.max(0, Math.min(offset, extent)) / extent);
        }
        layout.thumbRect.top = top;
        layout.thumbRect.bottom = top + layout.thumbLength;
    }

    /** The same placement, for a nested scroll view. */
    public static void updateThumb(OSScrollbarLayout layout, View scrolled, int range, int offset) {
        updateThumbPosition(layout, scrolled, range, offset);
    }

    /** Shows the thumb where it was placed, and fades it out once scrolling stops. */
    public void refreshThumb() {
        if (thumbView == null) {
            return;
        }
        thumbView.layout(thumbRect.left, thumbRect.top, thumbRect.right, thumbRect.bottom);
        thumbView.animate().cancel();
        thumbView.setAlpha(1f);
        removeCallbacks(fadeOut);
        postDelayed(fadeOut, FADE_DELAY_MS);
    }

    public void refreshScrollbar() {
        refreshThumb();
    }
}
