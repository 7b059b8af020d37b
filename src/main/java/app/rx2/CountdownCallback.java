package app.rx2;

/**
 * A countdown's listener under its short names: a(long) hears each tick with the milliseconds
 * left, a() the end. It is a {@link CountdownListener}, so {@link CountdownTimerWrapper} drives it.
 */
public interface CountdownCallback extends CountdownListener {
    void a(long millisUntilFinished);

    void a();

    @Override
    default void onTick2(long millisUntilFinished) {
        a(millisUntilFinished);
    }

    @Override
    default void invoke() {
        a();
    }
}
