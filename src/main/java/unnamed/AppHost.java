package unnamed;

import android.app.Activity;

/**
 * What the application object offers the rest of the app: foreground state, dark mode, the way
 * back to the home screen and the limited play-error notice.
 */
public interface AppHost {
    boolean isInBackground();

    void followSystemDarkMode();

    void setDarkMode(boolean isDarkMode);

    void launchHomeActivity(Activity oldActivity, boolean classicView);

    void showPlayErrorLimited(String errorKey);
}
