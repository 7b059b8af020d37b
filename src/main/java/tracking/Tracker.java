package tracking;

/** The clear-data flow's tracker, one per process, made on first use. */
public final class Tracker {
    private static volatile Tracker instance;

    private Tracker() {
    }

    public static Tracker getInstance() {
        if (instance == null) {
            synchronized (Tracker.class) {
                if (instance == null) {
                    instance = new Tracker();
                }
            }
        }
        return instance;
    }
}
