package com.daldalia.xradio.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A text that counts a time down, showing what is left as mm:ss (or h:mm:ss), and tells its
 * callback on each tick and at the end. Stopped, it shows its default title.
 */
public class CountDownTimerTextView extends AppCompatTextView {
    public interface CountDownCallback {
        default void onTick(long millisUntilFinished) {
        }

        default void onFinish() {
        }

        default void onFinished() {
        }
    }

    private CountDownTimer timer;
    private CountDownCallback callback;
    private String defaultTitle;

    public CountDownTimerTextView(Context context) {
        super(context);
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    public void setDefaultTitle(String title) {
        this.defaultTitle = title;
    }

    /** Counts time (in unit) down, ticking every interval (in unit); a new start replaces the old one. */
    public void start(long time, long interval, TimeUnit unit) {
        cancel();
        long total = unit.toMillis(time);
        if (total <= 0) {
            return;
        }
        timer = new CountDownTimer(total, Math.max(1, unit.toMillis(interval))) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(format(millisUntilFinished));
                if (callback != null) callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(defaultTitle);
                if (callback != null) {
                    callback.onTick(0);
                    callback.onFinish();
                    callback.onFinished();
                }
            }
        };
        setText(format(total));
        timer.start();
    }

    /** Stops counting; the text stays as it is. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Stops counting and shows the default title. */
    public void stop() {
        cancel();
        setText(defaultTitle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    private static String format(long millis) {
        long seconds = (millis + 999) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s)
                : String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }
}
