package com.cloud.tornetra.sdk.internal.agentpage;

import android.view.View;

/** Gives a page's scrolling content view (the one pull and scroll gestures apply to). */
public interface ContentViewProvider {
    View getContentView();
}
