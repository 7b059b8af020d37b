/*
 * Lays out a TabLayout's tab views in a row and paints the selection indicator before the tabs, so
 * the tabs draw over it. The indicator's span is indicatorLeft..indicatorRight. updateIndicator
 * sets it from selectedPosition and selectedPositionOffset while the pager drags, and
 * animateIndicatorToPosition slides it with a ValueAnimator that sets selectedPosition only when
 * the slide ends. Each span is measured by computeBounds into the layout's shared indicatorBounds.
 * Each move goes through setIndicatorPosition, which redraws only when the span changes, and
 * onLayout recomputes the span after tab widths change.
 */
package com.transsion.widgetslib.widget.tablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import animation.AnimationDefaults;

/**
 * The row that holds a {@link TabLayout}'s tab views and draws the selection indicator under (or
 * over, or behind) the selected tab. The indicator follows the pager while it is dragged
 * (selectedPosition plus selectedPositionOffset toward the next tab) and slides between tabs when
 * a tab is picked.
 */
public class SlidingTabStrip extends LinearLayout {
    /** The smallest indicator width in dp when it hugs the tab's content. */
    private static final int MIN_INDICATOR_WIDTH_DP = 24;

    private final TabLayout tabLayout;
    /** Height of the indicator in pixels; -1 takes the indicator drawable's own height. */
    public int indicatorHeight = -1;
    /**
     * When its color is not 0, it tints the indicator drawable; with no drawable, the indicator is
     * a plain rectangle in this paint.
     */
    public final Paint indicatorPaint;
    public ValueAnimator indicatorAnimator;
    public int selectedPosition = -1;
    public float selectedPositionOffset;
    /**
     * A value of -1 means there is no span, and draw skips the indicator until a laid-out tab
     * gives it bounds.
     */
    private int indicatorLeft = -1;
    private int indicatorRight = -1;
    /**
     * The tab that a running slide heads for, so that onLayout can re-aim the slide.
     */
    private int animationTarget = -1;

    public SlidingTabStrip(TabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
        setWillNotDraw(false);
        indicatorPaint = new Paint();
    }

    /** Puts the indicator at selectedPosition, moved selectedPositionOffset of the way to the next tab. */
    public void updateIndicator() {
        View selected = getChildAt(selectedPosition);
        int left;
        int right;
        // A missing tab, or one not yet measured, clears the span rather than drawing at zero
        // width.
        if (selected == null || selected.getWidth() <= 0) {
            left = -1;
            right = -1;
        } else {
            computeBounds(selected);
            // Both edges are read now because the next computeBounds call overwrites the shared
            // indicatorBounds.
            left = (int) tabLayout.indicatorBounds.left;
            right = (int) tabLayout.indicatorBounds.right;
            // Example: a tab at 0..100 and a next tab at 100..240, with offset 0.25, give left
            // 0.25*100+0.75*0=25 and right 0.25*240+0.75*100=135. The last tab has no neighbour,
            // so its offset is ignored.
            if (selectedPositionOffset > 0.0f && selectedPosition < getChildCount() - 1) {
                computeBounds(getChildAt(selectedPosition + 1));
                float f = selectedPositionOffset;
                left = (int) (f * tabLayout.indicatorBounds.left + (1.0f - f) * left);
                right = (int) (f * tabLayout.indicatorBounds.right + (1.0f - f) * right);
            }
        }
        setIndicatorPosition(left, right);
    }

    /**
     * Slides the indicator from where it is to tab position over duration ms. With
     * recreateAnimation false a running slide only changes its target, keeping its timing.
     */
    public void animateIndicatorToPosition(int position, int duration, boolean recreateAnimation) {
        View target = getChildAt(position);
        if (target == null) {
            updateIndicator();
            return;
        }
        computeBounds(target);
        final int targetLeft = (int) tabLayout.indicatorBounds.left;
        final int targetRight = (int) tabLayout.indicatorBounds.right;
        // The slide starts from the span currently drawn, which may be part way through a drag or
        // an earlier slide.
        final int startLeft = indicatorLeft;
        final int startRight = indicatorRight;
        ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
            float f = animation.getAnimatedFraction();
            setIndicatorPosition(lerp(startLeft, targetLeft, f), lerp(startRight, targetRight, f));
        };
        animationTarget = position;
        // Only the update listener is swapped, so the running animator keeps its duration and
        // progress.
        if (!recreateAnimation && indicatorAnimator != null && indicatorAnimator.isRunning()) {
            indicatorAnimator.removeAllUpdateListeners();
            indicatorAnimator.addUpdateListener(updateListener);
            return;
        }
        // Listeners are removed first because cancel also fires onAnimationEnd, which would
        // otherwise set selectedPosition to the old target.
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            indicatorAnimator.removeAllListeners();
            indicatorAnimator.cancel();
        }
        // The indicator is already in place, so there is nothing to animate and the selection is
        // settled at once.
        if (startLeft == targetLeft && startRight == targetRight) {
            selectedPosition = position;
            selectedPositionOffset = 0.0f;
            return;
        }
        ValueAnimator animator = new ValueAnimator();
        indicatorAnimator = animator;
        animator.setInterpolator(AnimationDefaults.DEFAULT_INTERPOLATOR);
        animator.setDuration(duration);
        animator.setFloatValues(0.0f, 1.0f);
        animator.addUpdateListener(updateListener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                selectedPosition = position;
                selectedPositionOffset = 0.0f;
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // With the animator running, the call below takes the retarget branch and returns before
        // its -1 duration is ever used.
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            // Tab widths changed under a running slide: aim it at the target's new bounds.
            animateIndicatorToPosition(animationTarget, -1, false);
        } else {
            updateIndicator();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable indicator = tabLayout.selectedIndicator;
        int height = indicatorHeight;
        // The default of -1 takes the drawable's intrinsic height, or 0 when there is no drawable,
        // and a height of 0 draws nothing.
        if (height < 0) {
            height = indicator != null ? indicator.getIntrinsicHeight() : 0;
        }
        int top;
        int bottom;
        // Example for a 48 px strip and a 4 px indicator: center gives 22..26, top gives 0..4,
        // stretch gives 0..48 whatever the height, and the default bottom gives 44..48.
        switch (tabLayout.indicatorGravity) {
            case TabLayout.INDICATOR_GRAVITY_CENTER:
                top = (getHeight() - height) / 2;
                bottom = (getHeight() + height) / 2;
                break;
            case TabLayout.INDICATOR_GRAVITY_TOP:
                top = 0;
                bottom = height;
                break;
            case TabLayout.INDICATOR_GRAVITY_STRETCH:
                top = 0;
                bottom = getHeight();
                break;
            default:
                top = getHeight() - height;
                bottom = getHeight();
                break;
        }
        if (indicatorLeft >= 0 && indicatorRight > indicatorLeft && bottom > top) {
            if (indicator != null) {
                // The drawable is wrapped and mutated so that its tint and bounds do not spread to
                // other users of the same drawable.
                Drawable drawable = DrawableCompat.wrap(indicator).mutate();
                drawable.setBounds(indicatorLeft, top, indicatorRight, bottom);
                if (indicatorPaint.getColor() != 0) {
                    DrawableCompat.setTint(drawable, indicatorPaint.getColor());
                }
                drawable.draw(canvas);
            } else {
                canvas.drawRect(indicatorLeft, top, indicatorRight, bottom, indicatorPaint);
            }
        }
        // The indicator is drawn before super.draw so the tab views paint over it.
        super.draw(canvas);
    }

    /** The indicator's span for child into tabLayout.indicatorBounds: the whole tab or its content. */
    private void computeBounds(View child) {
        float left = child.getLeft();
        float right = child.getRight();
        // Example: a tab at 0..200 with 30 px of content at density 2 gets the 48 px minimum,
        // centered at 100, so the indicator spans 76..124.
        if (!tabLayout.indicatorFullWidth && child instanceof TabLayout.TabView) {
            float width = TabLayout.TabView.contentWidthOf((TabLayout.TabView) child);
            float minWidth = MIN_INDICATOR_WIDTH_DP * getResources().getDisplayMetrics().density;
            width = Math.max(width, minWidth);
            float center = (left + right) / 2.0f;
            left = center - width / 2.0f;
            right = center + width / 2.0f;
        }
        // Only the left and right edges are used; draw sets top and bottom from the strip height.
        tabLayout.indicatorBounds.set(left, 0.0f, right, 0.0f);
    }

    private void setIndicatorPosition(int left, int right) {
        // An unchanged span skips the invalidate, so repeated updates to the same span cause no
        // redraw.
        if (left != indicatorLeft || right != indicatorRight) {
            indicatorLeft = left;
            indicatorRight = right;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private static int lerp(int start, int end, float fraction) {
        // Math.round rounds halves up: from 10 to 20 at 0.25 gives 10+round(2.5)=13.
        return start + Math.round(fraction * (end - start));
    }
}
