package unnamed;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts what the home page showed in a session: banner page selections, picture-text page
 * changes and exposure rounds of the home list, with the set of items already counted as
 * exposed. flush() reports the counts (when the app goes to the background) and starts over.
 */
public class HomeDataTracker {

    private static final String TAG = "HomeDataTracker";
    private static final HomeDataTracker INSTANCE = new HomeDataTracker();

    private final Set<String> exposed = new HashSet<>();
    private int bannerPageSelections;
    private int pictureTextPageChanges;
    private int exposureRounds;

    public static HomeDataTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onBannerPageSelected() {
        bannerPageSelections++;
    }

    public synchronized void trackPageChange() {
        pictureTextPageChanges++;
    }

    /** Forgets which items were counted, so the rows shown next are counted again. */
    public synchronized void clearExposed() {
        exposed.clear();
    }

    /** Starts a new exposure round of the home list. */
    public synchronized void checkExposure() {
        exposureRounds++;
    }

    public synchronized void flush() {
        if (bannerPageSelections == 0 && pictureTextPageChanges == 0 && exposureRounds == 0) {
            return;
        }
        Log.i(TAG, "home session: banner pages=" + bannerPageSelections
                + ", picture-text pages=" + pictureTextPageChanges
                + ", exposure rounds=" + exposureRounds
                + ", exposed items=" + exposed.size());
        bannerPageSelections = 0;
        pictureTextPageChanges = 0;
        exposureRounds = 0;
        exposed.clear();
    }
}
