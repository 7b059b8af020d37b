package com.cloud.hisavana.sdk;

import android.view.ViewGroup;

import com.cloud.hisavana.sdk.common.widget.TadmWebView;

/**
 * Places the web view of an ADM ad: the page reports the bounds of its ad area (left, top, right,
 * bottom, in pixels of the web view's parent) and the web view is moved and sized to them.
 */
public class AdmViewController {
    public AdInfo adInfo;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public AdmViewController(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** Moves and sizes webView to the stored bounds; 1 when they were applied, 0 when empty or no view. */
    public int applyBounds(TadmWebView webView) {
        int width = Math.round(right - left);
        int height = Math.round(bottom - top);
        if (webView == null || width <= 0 || height <= 0) {
            return 0;
        }
        webView.setTranslationX(left);
        webView.setTranslationY(top);
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        webView.setLayoutParams(params);
        return 1;
    }
}
