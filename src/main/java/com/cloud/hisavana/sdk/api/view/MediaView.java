package com.cloud.hisavana.sdk.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * The view a native ad's media (image, video or interactive page) is shown in. Its touch listener
 * keeps where the last touch went down and came up, which the click report sends; an interactive
 * creative is laid out in interactiveLayout.
 */
public class MediaView extends FrameLayout {
    /** Read by callers to make sure the class is loaded before they use a media view. */
    public static int initMarker;

    public float touchDownX;
    public float touchDownY;
    public float touchUpX;
    public float touchUpY;
    public final FrameLayout interactiveLayout;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interactiveLayout = new FrameLayout(context);
        addView(interactiveLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public float getDownX() {
        return touchDownX;
    }

    public float getDownY() {
        return touchDownY;
    }

    public float getUpX() {
        return touchUpX;
    }

    public float getUpY() {
        return touchUpY;
    }

    /** The native ad view this media view is laid out in, or null while it is in none. */
    public TNativeView getAdView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof TNativeView)) {
            parent = parent.getParent();
        }
        return (TNativeView) parent;
    }
}
