package unnamed;

import android.app.Activity;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Switches the main screen to a tab from code: with changeFlag the tab is selected as by a tap
 * (its page is shown); without, the tab is only marked as the current one.
 */
public final class TabSwitcher {

    private TabSwitcher() {
    }

    public static void switchTo(Activity activity, BottomNavigationView navigation, int position, boolean changeFlag) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Menu menu = navigation.getMenu();
        if (position < 0 || position >= menu.size()) {
            return;
        }
        if (changeFlag) {
            navigation.setSelectedItemId(menu.getItem(position).getItemId());
        } else {
            menu.getItem(position).setChecked(true);
        }
    }
}
