package com.transsion.ad;

/**
 * Drawable ids. They ascend with the names in character order: ad_shape_btn_09_bg (2131231028)
 * precedes ad_shape_btn_bg (2131231029) because '0' sorts before 'b'.
 */
public final class R$drawable {
    public static int ad_shape_bg_banner = 2131231020;
    public static int ad_shape_bg_btn_01 = 2131231021;
    public static int ad_shape_bg_member_1 = 2131231022;
    public static int ad_shape_btn_04_bg = 2131231023;
    public static int ad_shape_btn_05_bg = 2131231024;
    public static int ad_shape_btn_06_bg = 2131231025;
    public static int ad_shape_btn_07_bg = 2131231026;
    public static int ad_shape_btn_08_bg = 2131231027;
    public static int ad_shape_btn_09_bg = 2131231028;
    public static int ad_shape_btn_bg = 2131231029;
    public static int ad_shape_skip = 2131231030;
    public static int ad_shape_tag = 2131231031;
    public static int shape_bg_r12_dark = 2131232122;
    public static int shape_bg_r16_black_60 = 2131232123;
    public static int shape_bg_r4_gradient = 2131232124;
    public static int shape_bg_r6_gradient = 2131232125;
    public static int shape_bg_r6_white_10 = 2131232126;
    public static int shape_bg_r8_black_60 = 2131232127;

    private R$drawable() {
    }
}
