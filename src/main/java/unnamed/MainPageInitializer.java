package unnamed;

import android.app.Activity;

/**
 * Sets up what the simplified main screen needs once its data is in: the app-wide player engine,
 * as the full main screen does.
 */
public class MainPageInitializer {

    public void init(Activity activity) {
        PlayerEngine.getInstance().init(activity.getApplicationContext());
    }
}
