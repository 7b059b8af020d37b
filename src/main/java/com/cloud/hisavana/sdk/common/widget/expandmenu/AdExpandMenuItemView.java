package com.cloud.hisavana.sdk.common.widget.expandmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** One item of an ad's expandable menu; its Type says which action the item stands for. */
public class AdExpandMenuItemView extends FrameLayout {

    /** The actions of the menu: close the ad for a personal reason, show the advertiser, copy the ad's link. */
    public enum Type {
        PERSONALISE_CLOSE,
        ADVERTISER_INFO,
        COPY_LINK
    }

    public AdExpandMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
