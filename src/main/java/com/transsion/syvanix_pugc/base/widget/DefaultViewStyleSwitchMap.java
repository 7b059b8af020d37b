/*
 * Maps each DefaultView style to a fixed case number from 1 to 12 in a static table, so a switch
 * can use the number rather than the constant. The table is filled once, when the class loads.
 */
package com.transsion.syvanix_pugc.base.widget;

// Maps DefaultViewStyle ordinals to switch case numbers.
public abstract class DefaultViewStyleSwitchMap {
    public static final int[] $SwitchMap$com$transsion$syvanix_pugc$base$widget$DefaultView$DefaultViewStyle;

    static {
        // The array has one slot per style constant; a slot that is never set stays 0, which no
        // case number uses.
        int[] map = new int[DefaultView.DefaultViewStyle.values().length];
        try {
            // Each entry sits in its own try, so a constant missing at runtime (NoSuchFieldError)
            // leaves only its slot at 0 and the other entries are still filled.
            map[DefaultView.DefaultViewStyle.STYLE_ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The case number does not depend on the ordinal: for example, if STYLE_NO_BTN had
            // ordinal 5, then map[5] would be 2.
            map[DefaultView.DefaultViewStyle.STYLE_NO_BTN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DefaultView.DefaultViewStyle.STYLE_IMAGE_DESC_TIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[DefaultView.DefaultViewStyle.STYLE_IMAGE_DESC_BTN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[DefaultView.DefaultViewStyle.STYLE_NO_IMAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[DefaultView.DefaultViewStyle.STYLE_TITLE_DESC_TIP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[DefaultView.DefaultViewStyle.STYLE_DESC_TIP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[DefaultView.DefaultViewStyle.STYLE_DESC14SP_TIP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[DefaultView.DefaultViewStyle.STYLE_TIP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[DefaultView.DefaultViewStyle.STYLE_IMAGE_DES.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[DefaultView.DefaultViewStyle.STYLE_DES.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[DefaultView.DefaultViewStyle.STYLE_DES_BTN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // Published only after every entry is written, so readers see the complete table.
        $SwitchMap$com$transsion$syvanix_pugc$base$widget$DefaultView$DefaultViewStyle = map;
    }
}
