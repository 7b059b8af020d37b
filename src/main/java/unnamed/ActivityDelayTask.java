package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldalia.xradio.home.activity.FavoriteTagActivity;

/**
 * Last start-up step of the home page: on the first launch it opens the favourite-tags page,
 * which clears the first-launch flag when the user submits or skips.
 */
public class ActivityDelayTask extends DelayTask {
    private static final String PREFS = "show_favorite_tag_activity";
    private static final String KEY = "show_favorite_tag_activity_key";

    private final Activity activity;

    public ActivityDelayTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Runnable done) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, true)) {
            activity.startActivity(new Intent(activity, FavoriteTagActivity.class));
        }
        done.run();
    }
}
