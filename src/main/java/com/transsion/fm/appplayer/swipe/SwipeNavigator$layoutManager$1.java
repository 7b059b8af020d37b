/*
 * A vertical linear layout manager that asks the navigator's config at every scroll check whether
 * vertical scrolling is allowed.
 */
package com.transsion.fm.appplayer.swipe;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.transsion.fm.appplayer.swipe.SwipeNavigator;

public final class SwipeNavigator$layoutManager$1 extends LinearLayoutManager {
    public final SwipeNavigator navigator;

    public SwipeNavigator$layoutManager$1(SwipeNavigator navigator) {
        // Passing 1 selects vertical orientation in LinearLayoutManager.
        super(1);
        this.navigator = navigator;
    }

    @Override
    public final boolean canScrollVertically() {
        return this.navigator.config.getVerticalEnabled();
    }
}
