package com.transsion.fm.me;

/**
 * Drawable resource ids for this module. The fields are static but not final, so they are not
 * compile-time constants and cannot be used as switch case labels.
 */
public final class R$drawable {

    public static int bg_me_avatar_placeholder = 2131231150;
    public static int bg_radius_6_module_6 = 2131231163;
    public static int bg_radius_bottom_6_module_6 = 2131231164;
    public static int bg_radius_top_6_module_6 = 2131231165;
    public static int ic_me_about = 2131231462;
    public static int ic_me_cancel_favorite = 2131231463;
    public static int ic_me_change_image = 2131231464;
    public static int ic_me_contact = 2131231465;
    public static int ic_me_download = 2131231467;
    public static int ic_me_favorite = 2131231468;
    public static int ic_me_feedback = 2131231469;
    public static int ic_me_history = 2131231470;
    public static int ic_me_lab = 2131231471;
    public static int ic_me_log_out = 2131231472;
    public static int ic_me_podcast = 2131231473;
    public static int ic_me_settings = 2131231474;
    public static int ic_me_whats_app = 2131231475;
    public static int user_setting_arrow = 2131232318;

    private R$drawable() {
    }
}
