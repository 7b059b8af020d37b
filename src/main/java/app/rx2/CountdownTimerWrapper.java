/*
 * Wraps a MultiCountDownTimer with a running flag and a listener. start creates the timer lazily
 * from durationMillis, which defaults to 300000 ms (five minutes). cancel throws the timer away,
 * so the next start builds a fresh one.
 */
package app.rx2;

import com.transsion.fm.radio.view.MultiCountDownTimer;

public final class CountdownTimerWrapper {
    public long durationMillis = 300000L;
    public MultiCountDownTimer timer;
    public boolean running = false;

    public final CountdownListener callback;

    public CountdownTimerWrapper(CountdownListener callback) {
        this.callback = callback;
    }

    /** Whether a countdown is running (started and not cancelled). */
    public final boolean isRunning() {
        return running;
    }

    public final void start() {
        if (timer == null) {
            // durationMillis is read only here, so a new value takes effect only after cancel has
            // cleared the timer.
            timer = new MultiCountDownTimer(this, durationMillis);
        }
        running = true;
        timer.start();
    }

    public final void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        running = false;
    }
}
