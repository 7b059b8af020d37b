package ads;

/** The app's one ad cache, handed out by the service provider. */
public final class AdCache {
    private static volatile AdCache instance;

    private AdCache() {
    }

    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }
}
