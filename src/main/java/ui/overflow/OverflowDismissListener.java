/*
 * When the overflow popup is dismissed, sets the menu's n field to false and passes that same
 * value to setSelected.
 */
package ui.overflow;

import android.widget.PopupMenu;

import com.transsion.widgetslib.widget.actionbar.OverflowMenu;

public final class OverflowDismissListener implements PopupMenu.OnDismissListener {
    public final OverflowMenu menu;

    public OverflowDismissListener(OverflowMenu overflowMenu) {
        this.menu = overflowMenu;
    }

    @Override // android.widget.PopupMenu.OnDismissListener
    public final void onDismiss(PopupMenu popupMenu) {
        // Written first so setSelected reads the updated false value.
        this.menu.n = false;
        OverflowMenu overflowMenu = this.menu;
        overflowMenu.setSelected(overflowMenu.n);
    }
}
