package com.transsion.fm.radio;

/**
 * Color resource IDs. The hex in a field name is not the field's value. Each int is a resource ID,
 * not an ARGB color, so resolve it through Resources before drawing with it. The fields are static
 * but not final, so they are not compile-time constants and cannot be used as switch case labels.
 */
public final class R$color {
    public static int c_2D2D2D = 2131099822;
    public static int c_33000000 = 2131099823;
    public static int c_606060 = 2131099824;
    public static int c_66000000 = 2131099825;
    public static int c_66444444 = 2131099826;
    public static int c_80444444 = 2131099827;
    public static int c_B3DEDEDE = 2131099828;
    public static int c_E2E2E2 = 2131099829;
    public static int c_FF000000 = 2131099830;
    public static int c_FF575C = 2131099831;
    public static int c_FF838383 = 2131099832;
    public static int c_FF8900 = 2131099833;
    public static int c_FF9800 = 2131099834;
    public static int c_FFDEDEDE = 2131099835;
    public static int c_FFF7F7F7 = 2131099836;
    public static int c_FFFF0000 = 2131099837;
    public static int c_FFFF8900 = 2131099838;
    public static int c_FFFFFFFF = 2131099839;
    public static int c_b3a1a1a1 = 2131099840;
    public static int c_black = 2131099841;
    public static int c_ff222222 = 2131099842;
    public static int c_new_A6444444 = 2131099843;
    public static int c_white = 2131099844;
    public static int fm_radio_theme_primary_color = 2131099934;
    public static int navigation_dark = 2131100711;
    public static int navigation_light = 2131100712;
    public static int os_fm_main_dark_color = 2131100813;
    public static int os_fm_main_lite_color = 2131100814;
    public static int os_module_new_color = 2131100866;
    public static int os_navigation_color = 2131100867;
    public static int os_text_primary_color = 2131100941;
    public static int os_text_secondary_color = 2131100946;

    private R$color() {
    }
}
