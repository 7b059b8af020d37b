/*
 * Base for a countdown with a fixed one-second interval. Ticks are driven by messages of type 1
 * sent to the handler.
 */
package app.ad.ui;

import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.session.MultiRoleHandler;

/**
 * Countdown whose ticks are driven by messages posted to {@link #handler}.
 */
public abstract class CountdownTimer {

    public final long millisInFuture;
    public final long countDownInterval;

    public long endTime;
    public boolean stopped = false;

    public final MultiRoleHandler handler = new MultiRoleHandler(this, 7);

    public CountdownTimer(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = 1000L;
    }


    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);


    /**
     * Synchronized like start, so the flag and the pending messages change together.
     */
    public final synchronized void cancel() {
        stopped = true;
        handler.removeMessages(1);
    }

    public synchronized final void start() {
        stopped = false;

        // A zero or negative duration finishes at once, synchronously, with no message sent.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            // Uses elapsedRealtime, so clock changes do not move the deadline. For example, a
            // start at elapsedRealtime 10000 with 5000 ms gives endTime 15000.
            endTime = SystemClock.elapsedRealtime() + millisInFuture;
            Message msg = handler.obtainMessage(1);
            handler.sendMessage(msg);
        }
    }
}
