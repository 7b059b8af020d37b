package com.cloud.hisavana.sdk.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The container a native ad is shown in. The app adds its own layout to it and registers which of
 * its views shows the ad's media and which its icon; the ad's images go into those views.
 */
public class TNativeView extends FrameLayout {
    public MediaView mediaView;
    public ImageView.ScaleType mediaScaleType;
    public ImageView iconView;

    public TNativeView(Context context) {
        super(context);
    }

    public TNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers the view that shows the ad's main image or video, and how the image is scaled in it. */
    public void setMediaView(MediaView view, ImageView.ScaleType scaleType) {
        this.mediaView = view;
        this.mediaScaleType = scaleType;
    }

    /** Registers the view that shows the ad's icon. */
    public void setIconView(ImageView view) {
        this.iconView = view;
    }
}
