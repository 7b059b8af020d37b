package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Gives code without a context the app's resources (strings, colours, sizes). The application
 * fills it first thing in onCreate.
 */
public final class ResourceBox {

    private static Context appContext;

    private ResourceBox() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }
}
