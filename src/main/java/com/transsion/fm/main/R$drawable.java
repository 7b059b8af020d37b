package com.transsion.fm.main;

/**
 * Drawable IDs are regenerated on every build. Fields are non-final, so read them at run time and
 * never persist the numbers.
 */
public final class R$drawable {
    public static int background_launcher = 2131231100;
    public static int bg_bottom_tab_corner = 2131231108;
    public static int bg_fm_tab_guide_tooltip = 2131231128;
    public static int ic_guide_arrow_down = 2131231427;
    public static int ic_splash = 2131231553;
    public static int ic_welcome_branding = 2131231568;
    public static int icon_bottom_fm_default = 2131231570;
    public static int icon_bottom_fm_select = 2131231571;
    public static int icon_bottom_home_default = 2131231572;
    public static int icon_bottom_home_select = 2131231573;
    public static int icon_bottom_me_default = 2131231574;
    public static int icon_bottom_me_select = 2131231575;

    private R$drawable() {
    }
}
