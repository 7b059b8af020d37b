package unnamed;

import com.daldalia.xradio.R;

/** The drawables of the widgets module's views, as the app's resources number them. */
public final class Drawables {
    public static final int ic_episode_play = R.drawable.ic_episode_play;
    public static final int ic_episode_pause = R.drawable.ic_episode_pause;
    public static final int list_duration = R.drawable.list_duration;
    public static final int ic_list_file = R.drawable.ic_list_file;

    private Drawables() {
    }
}
