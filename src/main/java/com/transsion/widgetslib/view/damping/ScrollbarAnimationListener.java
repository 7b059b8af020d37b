/*
 * Moves the scrollbar thumb of an OSScrollbarLayout as a DynamicAnimation runs. Each frame sets
 * either the bottom or the top edge of the shared thumbRect from the animated value, clamps it so
 * the thumb keeps its length inside the track, and re-lays out the thumb view. The opposite edge
 * is left as it is.
 */
package com.transsion.widgetslib.view.damping;

import android.graphics.Rect;
import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class ScrollbarAnimationListener implements DynamicAnimation.OnAnimationUpdateListener {
    // 0 moves the thumb's bottom edge, any other value moves its top edge
    public final int mode;
    public final OSScrollbarLayout layout;

    public ScrollbarAnimationListener(OSScrollbarLayout oSScrollbarLayout, int mode) {
        this.mode = mode;
        this.layout = oSScrollbarLayout;
    }

    @Override // androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationUpdateListener
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        switch (this.mode) {
            case 0:
                OSScrollbarLayout oSScrollbarLayout = this.layout;
                View view = oSScrollbarLayout.thumbView;
                if (view != null) {
                    // Here the value is a distance up from the track bottom. With trackBottom 500
                    // and value 100, the bottom edge becomes 400.
                    int bottom = (int) (oSScrollbarLayout.trackBottom - value);
                    Rect rect = oSScrollbarLayout.thumbRect;
                    rect.bottom = bottom;
                    // keep at least the thumb length below the track top
                    int minBottom = oSScrollbarLayout.thumbLength + oSScrollbarLayout.trackTop;
                    if (bottom <= minBottom) {
                        rect.bottom = minBottom;
                    }
                    // With trackTop 20 and thumbLength 60, the bottom edge is held at 80 once the
                    // value reaches 420.
                    view.layout(rect.left, rect.top, rect.right, rect.bottom);
                    return;
                }
                return;
            default:
                OSScrollbarLayout oSScrollbarLayout2 = this.layout;
                if (oSScrollbarLayout2.thumbView != null) {
                    // The sign of the value is dropped, so -30 and 30 both put the top edge 30 px
                    // below trackTop. With trackTop 20, that gives 50.
                    int top = (int) Math.abs(value) + oSScrollbarLayout2.trackTop;
                    Rect rect2 = oSScrollbarLayout2.thumbRect;
                    rect2.top = top;
                    int thumbLength = oSScrollbarLayout2.thumbLength;
                    int trackBottom = oSScrollbarLayout2.trackBottom;
                    // keep at least the thumb length above the track bottom
                    if (top + thumbLength >= trackBottom) {
                        rect2.top = trackBottom - thumbLength;
                    }
                    // With thumbLength 60 and trackBottom 500, the top edge is held at 440 once
                    // the offset would push it to 440 or lower.
                    oSScrollbarLayout2.thumbView.layout(rect2.left, rect2.top, rect2.right, rect2.bottom);
                    return;
                }
                return;
        }
    }
}
