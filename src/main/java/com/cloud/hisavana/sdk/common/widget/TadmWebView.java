package com.cloud.hisavana.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view that shows an ADM (HTML) ad; its place on screen is set by the ad's view controller. */
public class TadmWebView extends WebView {

    public TadmWebView(Context context) {
        super(context);
    }

    public TadmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
