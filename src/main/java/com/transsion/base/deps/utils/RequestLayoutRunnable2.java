/*
 * Same behavior as RequestLayoutRunnable: run calls requestLayout on the stored TextView.
 */
package com.transsion.base.deps.utils;

import android.widget.TextView;

final class RequestLayoutRunnable2 implements Runnable {
    final TextView textView;

    public RequestLayoutRunnable2(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        textView.requestLayout();
    }
}
