package app.navigation;

import android.content.Context;
import android.os.Bundle;

/** Account state change notices (see navigation.NavigationHelper). */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    /** After a sign-in from a code. */
    public static void open(Context context, Bundle args) {
        navigation.NavigationHelper.notifyChange(context, args);
    }
}
