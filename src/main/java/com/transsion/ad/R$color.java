package com.transsion.ad;

/**
 * Color ids. They ascend in character order of the names, so numeric suffixes are out of numeric
 * order: ad_white_10 (2131099708) precedes ad_white_100 (2131099709) and ad_white_16 (2131099710).
 */
public final class R$color {
    public static int ad_bg_01 = 2131099684;
    public static int ad_black = 2131099685;
    public static int ad_black_0 = 2131099686;
    public static int ad_black_10 = 2131099687;
    public static int ad_black_20 = 2131099688;
    public static int ad_black_25 = 2131099689;
    public static int ad_black_30 = 2131099690;
    public static int ad_black_40 = 2131099691;
    public static int ad_black_50 = 2131099692;
    public static int ad_black_60 = 2131099693;
    public static int ad_black_70 = 2131099694;
    public static int ad_black_75 = 2131099695;
    public static int ad_black_80 = 2131099696;
    public static int ad_black_90 = 2131099697;
    public static int ad_text01 = 2131099699;
    public static int ad_text02 = 2131099700;
    public static int ad_text_01 = 2131099701;
    public static int ad_transparent = 2131099705;
    public static int ad_white = 2131099706;
    public static int ad_white_0 = 2131099707;
    public static int ad_white_10 = 2131099708;
    public static int ad_white_100 = 2131099709;
    public static int ad_white_16 = 2131099710;
    public static int ad_white_20 = 2131099711;
    public static int ad_white_30 = 2131099712;
    public static int ad_white_40 = 2131099713;
    public static int ad_white_50 = 2131099714;
    public static int ad_white_6 = 2131099715;
    public static int ad_white_60 = 2131099716;
    public static int ad_white_70 = 2131099717;
    public static int ad_white_80 = 2131099718;
    public static int ad_white_90 = 2131099719;
    public static int ad_yellow_light_00 = 2131099720;
    public static int ad_yellow_light_10 = 2131099721;
    public static int ad_yellow_light_20 = 2131099722;
    public static int ad_yellow_light_30 = 2131099723;
    public static int ad_yellow_light_40 = 2131099724;
    public static int ad_yellow_light_50 = 2131099725;
    /**
     * ad_yellow_light_50_00 to ad_yellow_light_50_50 sit between ad_yellow_light_50 and
     * ad_yellow_light_60 because '_' sorts before '6'.
     */
    public static int ad_yellow_light_50_00 = 2131099726;
    public static int ad_yellow_light_50_15 = 2131099727;
    public static int ad_yellow_light_50_50 = 2131099728;
    public static int ad_yellow_light_60 = 2131099729;
    public static int ad_yellow_light_70 = 2131099730;
    public static int ad_yellow_light_80 = 2131099731;
    public static int ad_yellow_light_90 = 2131099732;
    public static int gradient_center = 2131099937;
    public static int gradient_end = 2131099938;
    public static int gradient_start = 2131099939;
    public static int gray_dark_00 = 2131099951;

    private R$color() {
    }
}
