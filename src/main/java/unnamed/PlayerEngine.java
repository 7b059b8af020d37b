package unnamed;

import android.content.Context;

/**
 * The app-wide player engine: set up once by the main screen with the application context and
 * released when the main screen goes away.
 */
public class PlayerEngine {

    private static volatile PlayerEngine instance;

    private Context context;

    public static PlayerEngine getInstance() {
        if (instance == null) {
            synchronized (PlayerEngine.class) {
                if (instance == null) {
                    instance = new PlayerEngine();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }

    public synchronized void release() {
        context = null;
    }
}
