/*
 * Waits for a layout pass in which the pager's current page shows a measured cover image. It then
 * stops listening and works out that cover's size and its offset inside the binding's root view.
 * It finds the page by reading the pager's first child as a RecyclerView and asking it for the
 * holder at the current item's adapter position. The result is constraint layout params pinned to
 * the parent's top and start, with the offset applied as margins.
 */
package com.transsion.fm.player;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.AudioPlayerBinding;

public final class CoverPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AudioPlayerSourceController host;

    public CoverPositionListener(AudioPlayerSourceController pageHostHolder) {
        this.host = pageHostHolder;
    }

    @Override
    public final void onGlobalLayout() {
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParams;
        AudioPlayerSourceController pageHostHolder = this.host;
        AudioPlayerBinding audioPlayerBinding = pageHostHolder.getBinding();
        View childAt = audioPlayerBinding.viewPager.getChildAt(0);
        // Any first child that is not a RecyclerView skips all the work, and the listener stays
        // registered for the next layout.
        RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
        if (recyclerView != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(audioPlayerBinding.viewPager.getCurrentItem());
            if (viewHolder != null) {
                View itemView = viewHolder.itemView;
                if (itemView != null) {
                    View coverView = itemView.findViewById(R.id.player_iv_cover);
                    // A zero width or height means the cover is not measured yet, so the listener
                    // stays attached and tries again on the next global layout.
                    if (coverView != null && coverView.getWidth() > 0 && coverView.getHeight() > 0) {
                        // Unregistered as soon as a measured cover is found, so the measurement
                        // runs at most once per registration.
                        audioPlayerBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int[] screenLocation = new int[2];
                        int[] coverLocation = new int[2];
                        audioPlayerBinding.getRoot().getLocationOnScreen(screenLocation);
                        coverView.getLocationOnScreen(coverLocation);
                        // Cover position relative to the root view
                        int offsetX = coverLocation[0] - screenLocation[0];
                        // Example: a cover at screen (40, 300) inside a root at (0, 80) gives
                        // offsetX 40 and offsetY 220.
                        int offsetY = coverLocation[1] - screenLocation[1];
                        layoutParams = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(coverView.getWidth(), coverView.getHeight());
                        // 0 is ConstraintLayout's PARENT_ID, so the top and start edges tie to the
                        // parent and the margins place the box over the cover's current spot.
                        layoutParams.topToTop = 0;
                        layoutParams.startToStart = 0;
                        layoutParams.topMargin = offsetY;
                        layoutParams.setMarginStart(offsetX);
                    }
                }
            }
        }
    }
}
