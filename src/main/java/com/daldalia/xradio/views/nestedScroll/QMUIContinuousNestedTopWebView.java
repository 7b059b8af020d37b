package com.daldalia.xradio.views.nestedScroll;

import android.content.Context;
import android.webkit.WebView;

import unnamed.ContinuousNestedTopView;

/**
 * The web page at the top of the teletext play screen. e is set while the top area is collapsed;
 * b keeps the item the page shows; d brings the page back to its start.
 */
public class QMUIContinuousNestedTopWebView extends WebView implements ContinuousNestedTopView {
    public boolean e;
    private String title;
    private int itemId;

    public QMUIContinuousNestedTopWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** The item the page shows. */
    public void b(String title, int itemId) {
        this.title = title;
        this.itemId = itemId;
    }

    public String getItemTitle() {
        return title;
    }

    public int getItemId() {
        return itemId;
    }

    /** Back to the start of the page. */
    public void d() {
        scrollTo(0, 0);
    }
}
