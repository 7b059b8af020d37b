/*
 * Wraps a click action so repeated clicks on the same view within one second are ignored. The last
 * accepted click time lives in that view's own tag, so the limit applies per view.
 */
package app.compat;

import android.view.View;

import app.click.ViewClickAction;

public final class DebouncedClickListener
implements View.OnClickListener {

    public final ViewClickAction action;
    public final long minIntervalMillis;

    public DebouncedClickListener(final ViewClickAction action) {
        this.minIntervalMillis = 1000L;
        this.action = action;
    }

    @Override
    public void onClick(final View view) {
        if (view == null) {
            return;
        }
        // Tag -1001 holds the time of the last accepted click.
        final Object tag = view.getTag(-1001);
        Long timestamp = null;
        if (tag instanceof Long) {
            timestamp = (Long) tag;
        }
        long previous;
        if (timestamp != null) {
            previous = timestamp;
        }else {
            previous= 0L;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // The test is strictly greater. With 5000 stored, a click at 6000 is dropped and one at
        // 6001 runs; a missing tag counts as 0, so a first click passes.
        if (currentTimeMillis - previous > minIntervalMillis) {
            view.setTag(-1001, currentTimeMillis);
            action.invoke(view);
        }
    }
}
