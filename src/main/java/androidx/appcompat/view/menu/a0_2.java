package androidx.appcompat.view.menu;

/** Told when a menu closes ({@link #b}) or a sub-menu opens ({@link #l}, true when handled). */
public interface a0_2 {
    void b(MenuBuilder menu, boolean allMenusAreClosing);

    boolean l(MenuBuilder subMenu);
}
