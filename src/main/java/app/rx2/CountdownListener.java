/*
 * Countdown callbacks: one takes each tick's remaining milliseconds, one takes no arguments.
 */
package app.rx2;

/**
 * 倒计时的回调监听类
 */
public interface CountdownListener {
    void onTick2(long millisUntilFinished);
    void invoke();
}
