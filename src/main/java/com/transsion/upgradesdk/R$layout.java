package com.transsion.upgradesdk;

/**
 * Layout resource ids for the upgrade dialogs and their icon views.
 */
public final class R$layout {
    public static int layout_icon_pm_style = 2131558713;
    public static int layout_icon_sdk_default = 2131558714;
    public static int upgradesdk_layout_dialog_os15 = 2131559145;
    public static int upgradesdk_layout_dialog_os16 = 2131559146;

    private R$layout() {
    }
}
