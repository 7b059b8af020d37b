package com.cloud.hisavana.sdk.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The app-store mark of an ad: the store's icon, shown over the ad once its image has loaded
 * (RequestCallback kind 0 sets it, and hides the mark when the download fails).
 */
public class StoreMarkView extends FrameLayout {
    public final ImageView storeIcon;

    public StoreMarkView(Context context) {
        this(context, null);
    }

    public StoreMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        storeIcon = new ImageView(context);
        storeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(storeIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
