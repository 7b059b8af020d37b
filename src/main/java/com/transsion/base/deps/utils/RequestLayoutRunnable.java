/*
 * Runnable whose run asks the TextView given at construction to re-measure and lay out again.
 */
package com.transsion.base.deps.utils;

import android.widget.TextView;

final class RequestLayoutRunnable implements Runnable {
    final TextView textView;

    public RequestLayoutRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        textView.requestLayout();
    }
}
