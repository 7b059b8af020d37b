package com.transsion.baseui.resource;

/**
 * Color resource references.
 */
public final class R$color {
    /**
     * Holds only static ids; the private constructor blocks instantiation.
     */
    private R$color() {}

    /**
     * Each value is a resource id, not an ARGB color; resolve it through Resources or
     * ContextCompat.getColor before painting. Both are plain ints, so passing the id itself
     * compiles but shows an arbitrary color.
     */
    public static int bg_01 = 2131099762;
    public static int bg_02 = 2131099763;
    public static int bg_03 = 2131099764;
    public static int black = 2131099765;
    public static int black_0 = 2131099766;
    public static int black_10 = 2131099767;
    public static int black_20 = 2131099768;
    public static int black_25 = 2131099769;
    public static int black_30 = 2131099770;
    public static int black_40 = 2131099771;
    public static int black_50 = 2131099772;
    public static int black_60 = 2131099773;
    public static int black_70 = 2131099774;
    public static int black_75 = 2131099775;
    public static int black_80 = 2131099776;
    public static int black_90 = 2131099777;
    /**
     * The ids are not dense. For example, 2131099778 is skipped between black_90 and border, so
     * never compute one id from another by arithmetic.
     */
    public static int border = 2131099779;
    public static int brand = 2131099780;
    public static int brand_dark_00 = 2131099781;
    public static int brand_dark_10 = 2131099782;
    public static int brand_dark_20 = 2131099783;
    public static int brand_dark_30 = 2131099784;
    public static int brand_dark_40 = 2131099785;
    public static int brand_dark_50 = 2131099786;
    public static int brand_dark_60 = 2131099787;
    public static int brand_dark_70 = 2131099788;
    public static int brand_dark_80 = 2131099789;
    public static int brand_dark_90 = 2131099790;
    public static int brand_gradient_end = 2131099791;
    public static int brand_gradient_end_50 = 2131099792;
    public static int brand_gradient_start = 2131099794;
    public static int brand_gradient_start_08 = 2131099795;
    public static int brand_gradient_start_50 = 2131099796;
    public static int brand_light_00 = 2131099798;
    public static int brand_light_10 = 2131099799;
    public static int brand_light_20 = 2131099800;
    public static int brand_light_30 = 2131099801;
    public static int brand_light_40 = 2131099802;
    public static int brand_light_50 = 2131099803;
    public static int brand_light_60 = 2131099804;
    public static int brand_light_70 = 2131099805;
    public static int brand_light_80 = 2131099806;
    public static int brand_light_90 = 2131099807;
    public static int button_bg_01 = 2131099818;
    public static int button_text_color = 2131099821;
    public static int cover_fallback_01 = 2131099877;
    public static int error = 2131099922;
    public static int gray_00 = 2131099941;
    public static int gray_10 = 2131099942;
    public static int gray_20 = 2131099943;
    public static int gray_30 = 2131099944;
    public static int gray_40 = 2131099945;
    public static int gray_50 = 2131099946;
    public static int gray_60 = 2131099947;
    public static int gray_70 = 2131099948;
    public static int gray_80 = 2131099949;
    public static int gray_90 = 2131099950;
    public static int gray_dark_00 = 2131099951;
    public static int gray_dark_10 = 2131099952;
    public static int gray_dark_20 = 2131099953;
    public static int gray_dark_30 = 2131099954;
    public static int gray_dark_40 = 2131099955;
    public static int gray_dark_50 = 2131099956;
    public static int gray_dark_60 = 2131099957;
    public static int gray_dark_70 = 2131099958;
    public static int gray_dark_80 = 2131099959;
    public static int gray_dark_90 = 2131099960;
    public static int gray_light_00 = 2131099961;
    public static int gray_light_10 = 2131099962;
    public static int gray_light_20 = 2131099963;
    public static int gray_light_30 = 2131099964;
    public static int gray_light_40 = 2131099965;
    public static int gray_light_50 = 2131099966;
    public static int gray_light_60 = 2131099967;
    public static int gray_light_70 = 2131099968;
    public static int gray_light_80 = 2131099970;
    public static int gray_light_90 = 2131099971;
    public static int icon_01 = 2131099978;
    public static int icon_01_50 = 2131099979;
    public static int icon_02 = 2131099980;
    public static int icon_03 = 2131099981;
    public static int icon_04 = 2131099982;
    public static int line_01 = 2131099990;
    /**
     * The ids jump by 660 from line_01, another gap, which shows that ids are assigned
     * independently of neighbouring names.
     */
    public static int module_01 = 2131100650;
    public static int module_02 = 2131100651;
    public static int module_03 = 2131100652;
    public static int module_04 = 2131100653;
    public static int module_05 = 2131100654;
    public static int module_06 = 2131100655;
    public static int notice = 2131100713;
    public static int selector_button_text_color = 2131100980;
    public static int selector_text01_enable = 2131100981;
    public static int skeleton = 2131101069;
    public static int success = 2131101074;
    public static int text_01 = 2131101085;
    public static int text_02 = 2131101086;
    public static int text_03 = 2131101087;
    public static int text_04 = 2131101088;
    public static int text_05 = 2131101089;
    public static int transparent = 2131101105;
    public static int transparent_10 = 2131101106;
    public static int warning = 2131101140;
    /**
     * Because the fields are not final, any code may reassign them. A value that no longer matches
     * a packaged resource makes lookups throw Resources.NotFoundException or return a different
     * entry.
     */
    public static int white = 2131101142;
    public static int white_0 = 2131101143;
    /**
     * Entries are sorted by name as text, not by number: white_0, white_06, white_10, white_100,
     * then white_16.
     */
    public static int white_06 = 2131101144;
    public static int white_10 = 2131101145;
    public static int white_100 = 2131101146;
    public static int white_16 = 2131101147;
    public static int white_20 = 2131101148;
    public static int white_30 = 2131101149;
    public static int white_40 = 2131101150;
    public static int white_50 = 2131101151;
    public static int white_60 = 2131101152;
    public static int white_70 = 2131101153;
    public static int white_80 = 2131101154;
    public static int white_90 = 2131101155;
    public static int yellow_dark_00 = 2131101182;
    public static int yellow_dark_10 = 2131101183;
    public static int yellow_dark_20 = 2131101184;
    public static int yellow_dark_30 = 2131101185;
    public static int yellow_dark_40 = 2131101186;
    public static int yellow_dark_50 = 2131101187;
    public static int yellow_dark_60 = 2131101188;
    public static int yellow_dark_70 = 2131101189;
    public static int yellow_dark_80 = 2131101190;
    public static int yellow_dark_90 = 2131101191;
    public static int yellow_light_00 = 2131101192;
    public static int yellow_light_10 = 2131101193;
    public static int yellow_light_20 = 2131101194;
    public static int yellow_light_30 = 2131101195;
    public static int yellow_light_40 = 2131101196;
    public static int yellow_light_50 = 2131101197;
    /**
     * By the same text ordering, yellow_light_50_00 to yellow_light_50_50 sit between
     * yellow_light_50 and yellow_light_60.
     */
    public static int yellow_light_50_00 = 2131101198;
    public static int yellow_light_50_15 = 2131101199;
    public static int yellow_light_50_50 = 2131101200;
    public static int yellow_light_60 = 2131101201;
    public static int yellow_light_70 = 2131101202;
    public static int yellow_light_80 = 2131101203;
    public static int yellow_light_90 = 2131101204;
}
