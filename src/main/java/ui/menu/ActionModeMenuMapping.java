/*
 * Builds, once at class load, an array indexed by MenuItemOption ordinal giving Copy 1, Paste 2,
 * Cut 3 and SelectAll 4; every other ordinal stays 0.
 */
package ui.menu;

import androidx.compose.ui.platform.actionmodecallback.MenuItemOption;

/**
 * Таблица соответствия пунктов контекстного меню номерам ветвей switch.
 */
public abstract class ActionModeMenuMapping {
    public static final int[] $SwitchMap$androidx$compose$ui$platform$actionmodecallback$MenuItemOption;

    static {
        int[] mapping = new int[MenuItemOption.values().length];
        // Each NoSuchFieldError catch lets the table build when a constant is missing at run time,
        // leaving that slot 0.
        try {
            mapping[MenuItemOption.Copy.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MenuItemOption.Paste.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MenuItemOption.Cut.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MenuItemOption.SelectAll.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$compose$ui$platform$actionmodecallback$MenuItemOption = mapping;
    }
}
