package com.transsion.upgradesdk;

/**
 * Color resource ids, not color values. Resolve them through Resources before applying them to a
 * view.
 */
public final class R$color {
    public static int dialog_divider_line_bg = 2131099916;
    public static int upgrade_color_dialog_bg = 2131101127;
    public static int upgrade_color_dialog_icon = 2131101128;
    public static int upgrade_dialog_bg_color = 2131101129;
    public static int upgrade_dialog_cancel = 2131101130;
    public static int upgrade_dialog_content = 2131101131;
    public static int upgrade_dialog_content_15 = 2131101132;
    public static int upgrade_dialog_message = 2131101133;
    public static int upgrade_dialog_name = 2131101134;
    public static int upgrade_dialog_progressr = 2131101135;
    public static int upgrade_dialog_title_color = 2131101136;

    private R$color() {
    }
}
