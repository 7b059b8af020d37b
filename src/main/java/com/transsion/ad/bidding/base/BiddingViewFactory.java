package com.transsion.ad.bidding.base;

import android.content.Context;

/**
 * Describes the host's layout for a native bidding ad: the layout to inflate and the ids of the
 * views inside it that take the ad's assets (title, description, tag, call to action, media, ad
 * choices, store mark, icon, blurred background, star count). A layout without one of these views
 * answers null for its id.
 */
public abstract class BiddingViewFactory {
    protected final Context context;

    public BiddingViewFactory(Context context) {
        this.context = context;
    }

    public Integer getTitleViewId() {
        return null;
    }

    public Integer getDescriptionViewId() {
        return null;
    }

    public Integer getAdTagViewId() {
        return null;
    }

    public Integer getCallToActionViewId() {
        return null;
    }

    public Integer getMediaViewId() {
        return null;
    }

    public Integer getAdChoicesViewId() {
        return null;
    }

    public Integer getStoreMarkViewId() {
        return null;
    }

    public Integer getIconViewId() {
        return null;
    }

    public Integer getAdBlurViewId() {
        return null;
    }

    public Integer getStarNumViewId() {
        return null;
    }

    /** The ad layout these ids belong to. */
    public abstract int getLayoutId();
}
