/*
 * One CountDownTimer subclass that drives three kinds of countdown, chosen by mode. Mode 0 updates
 * a CountDownTimerTextView and the fragment behind its callback, mode 1 updates an SmsCodeInput's
 * button, and any other value forwards to a CountdownTimerWrapper. target is cast according to
 * mode on every tick and at the end, so the mode given must match the target's type. The second
 * constructor fixes mode 2 and a one-second interval for wrapper targets.
 */
package com.transsion.fm.radio.view;

import android.os.CountDownTimer;
import android.view.View;

import com.transsion.fm.radio.FMRadioFragment;
import com.transsion.fm.radio.R;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;

import java.util.Locale;

import app.ui2.FMRadioPlayerManager;
import ui.listeners.VisibilityListener;
import app.rx2.CountdownTimerWrapper;

public final class MultiCountDownTimer extends CountDownTimer {
    public final int mode;
    public final Object target;

    /**
     * Typed as View, but the casts in onTick and onFinish need a CountDownTimerTextView for mode 0
     * and an SmsCodeInput for mode 1.
     */
    public MultiCountDownTimer(View countDownTimerTextView, long time, long countDownInterval, int mode) {
        super(time, countDownInterval);
        this.mode = mode;
        this.target = countDownTimerTextView;
    }

    public MultiCountDownTimer(CountdownTimerWrapper wrapper, long duration) {
        super(duration, 1000L);
        this.mode = 2;
        this.target = wrapper;
    }

    @Override
    public final void onFinish() {
        switch (mode) {
            case 0:
                CountDownTimerTextView textView = (CountDownTimerTextView) this.target;
                CountDownCallback countDownCallback = textView.countDownCallback;
                // Without a callback the view is only reset to its default title.
                if (countDownCallback != null) {
                    // The callback's field b must hold the FMRadioFragment for this cast to
                    // succeed.
                    FMRadioFragment fragment = (FMRadioFragment) ((androidx.webkit.internal.ScreenActionCallback) countDownCallback).b;
                    //电台正在播放就暂停
                    if (FMRadioPlayerManager.INSTANCE.isPlaying()) {
                        FMRadioPlayerManager.INSTANCE.stop();
                    }
                    //取消定时任务
                    fragment.cancelSchedule();
                }
                // Runs whether or not a callback is set, replacing the last time shown.
                textView.setText(textView.defaultTitle);
                break;
            case 1:
                SmsCodeInput input = (SmsCodeInput) this.target;
                // The counting flag is cleared before the listener is invoked.
                SmsCodeInput.setCounting(input, false);
                VisibilityListener listener = input.smsCodeListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            default:
                CountdownTimerWrapper wrapper = (CountdownTimerWrapper) this.target;
                // Marked not running before the callback is invoked.
                wrapper.running = false;
                wrapper.callback.invoke();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0:
                // skip ticks that round to zero seconds
                if ((int) Math.round(millisUntilFinished / 1000.0) == 0) {
                    // Any remaining time under 500 ms rounds to 0, so the last shown value stays
                    // until onFinish sets the default title.
                    return;
                }
                CountDownTimerTextView textView = (CountDownTimerTextView) this.target;
                if (textView.countDownCallback != null) {
                    FMRadioFragment fragment = (FMRadioFragment) ((androidx.webkit.internal.ScreenActionCallback) textView.countDownCallback).b;
                    // The fragment keeps the latest remaining milliseconds.
                    fragment.scheduleTime = millisUntilFinished;
                    boolean selected = millisUntilFinished > 0;
                    fragment.scheduleView.setImageResource(selected ? R.drawable.ic_countdown_selected_local_fm :
                            R.drawable.ic_countdown_unselect_local_fm);
                }

                // Seconds are truncated here, so 1600 ms rounds to 2 in the check above but shows
                // as 00:01.
                long leftTime = millisUntilFinished / 1000;
                long sec = 60L;
                // Worked examples: 59000 ms gives 00:59; 125000 ms gives 02:05 (125/60=2,
                // 125%60=5); 3725000 ms gives 01:02:05 (3725/3600=1, 3725%3600/60=2, 3725%60=5).
                textView.setText(leftTime <= 0 ?
                        "00:00" :
                        (
                                leftTime < sec ?
                                        String.format(Locale.getDefault(), "00:%02d", leftTime % 60) :
                                        (
                                                leftTime < 3600 ?
                                                        String.format(Locale.getDefault(), "%02d:%02d", leftTime / sec, leftTime % sec) :
                                                        String.format(Locale.getDefault(), "%02d:%02d:%02d", leftTime / sec / sec, leftTime % 3600 / sec, leftTime % 60)
                                        )
                        ));
                break;
            case 1:
                SmsCodeInput input = (SmsCodeInput) this.target;
                // Shows whole seconds left in brackets, so 9800 ms becomes (9).
                input.getCodeButton.setText(String.format(Locale.getDefault(), "(%d)", millisUntilFinished / 1000L));
                break;
            default:
                CountdownTimerWrapper wrapper = (CountdownTimerWrapper) this.target;
                // Wrapper targets receive the raw remaining milliseconds.
                wrapper.callback.onTick2(millisUntilFinished);
        }
    }
}
