/*
 * Forwards a popup menu item click to the activity in the menu's l field, then to the fragment in
 * its k field, skipping whichever is null, and returns false on every path.
 */
package ui.overflow;

import android.app.Activity;
import android.app.Fragment;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.transsion.widgetslib.widget.actionbar.OverflowMenu;

public final class OverflowItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final OverflowMenu menu;

    public OverflowItemClickListener(OverflowMenu overflowMenu) {
        this.menu = overflowMenu;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        OverflowMenu overflowMenu = this.menu;
        Activity activity = overflowMenu.l;
        if (activity != null) {
            activity.onOptionsItemSelected(menuItem);
        }
        Fragment fragment = overflowMenu.k;
        if (fragment != null) {
            fragment.onOptionsItemSelected(menuItem);
            // Both targets receive the item when both are set, and neither one's return value is
            // used.
            return false;
        }
        return false;
    }
}
