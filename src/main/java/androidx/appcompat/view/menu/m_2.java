package androidx.appcompat.view.menu;

import android.view.MenuItem;

/** A menu's callback: an item was picked ({@link #g}, true when handled) or the menu mode changed ({@link #m}). */
public interface m_2 {
    boolean g(MenuBuilder menu, MenuItem item);

    void m(MenuBuilder menu);
}
