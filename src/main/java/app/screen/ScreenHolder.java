/*
 * Global slots: a utility provider that starts null, and the screen config, starting at
 * ScreenConfig.DEFAULT.
 */
package app.screen;

import app.util3.AppUtils;

public abstract class ScreenHolder {

    public static AppUtils provider = null;
    public static ScreenConfig current = ScreenConfig.DEFAULT;
}
