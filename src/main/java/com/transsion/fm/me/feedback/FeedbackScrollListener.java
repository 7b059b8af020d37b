/*
 * On every scroll change of the view it is attached to, it passes the feedback activity to
 * CommonUtils.r.
 */
package com.transsion.fm.me.feedback;

import android.view.View;

public final class FeedbackScrollListener implements View.OnScrollChangeListener {
    public final FeedbackActivity activity;

    public FeedbackScrollListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int stable = FeedbackActivity.$stable;
        com.blankj.utilcode.util.CommonUtils.r(this.activity);
    }
}
