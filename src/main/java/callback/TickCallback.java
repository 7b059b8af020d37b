package callback;


/** Told each tick of a countdown with the milliseconds left. */
public interface TickCallback {
    void onTick(long millis);
}
