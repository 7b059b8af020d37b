package nav;

import android.content.Context;
import android.os.Bundle;

/** Account state change notices (see navigation.NavigationHelper). */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    /** After a timed-out sign-in was signed out. */
    public static void open(Context context, Bundle args) {
        navigation.NavigationHelper.notifyChange(context, args);
    }

    /** After the account's security settings changed. */
    public static void notifyAccountChanged(Context context, Bundle args) {
        navigation.NavigationHelper.notifyChange(context, args);
    }
}
