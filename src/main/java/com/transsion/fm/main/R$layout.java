package com.transsion.fm.main;

/**
 * Layout IDs are regenerated per build, so never persist them.
 */
public final class R$layout {
    public static int activity_main = 2131558471;
    public static int fragment_main = 2131558613;
    public static int item_bottom_tab = 2131558649;
    public static int layout_fm_tab_guide = 2131558710;
    public static int os_gdpr_dialog_fragment_privacy_old = 2131558932;
    public static int splash_ad_app_layout = 2131559129;

    private R$layout() {
    }
}
