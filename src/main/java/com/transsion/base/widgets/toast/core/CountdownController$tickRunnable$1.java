/*
 * Runs one countdown tick for its CountdownController on the main handler. While the controller
 * isn't finished and its weakly held TextView is still attached, it writes the formatted seconds,
 * counts down by one and reposts itself a second later.
 */
package com.transsion.base.widgets.toast.core;

import android.widget.TextView;

import java.util.Arrays;

public final class CountdownController$tickRunnable$1 implements Runnable {
    final CountdownController this$0;

    public CountdownController$tickRunnable$1(CountdownController countdownController) {
        this.this$0 = countdownController;
    }

    @Override
    public void run() {
        try {
            if (this.this$0.finished) {
                return;
            }
            TextView textView = (TextView) this.this$0.viewRef.get();
            if (textView == null) {
                return;
            }
            if (!textView.isAttachedToWindow()) {
                return;
            }
            CharSequence format = String.format(this.this$0.format, Arrays.copyOf(new Object[]{Integer.valueOf(this.this$0.remainingSeconds)}, 1));
            textView.setText(format);
            CountdownController countdownController = this.this$0;
            countdownController.remainingSeconds--;
            // From the starting 2, the first run shows 2, drops to 1 and reposts; the next run
            // shows 1, drops to 0 and stops.
            if (this.this$0.remainingSeconds >= 1) {
                this.this$0.handler.postDelayed(this, 1000L);
            }
        } catch (Throwable th) {
        }
    }
}
