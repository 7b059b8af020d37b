package com.transsion.ad;

/**
 * Style ids. Capitalised names come first, and suffixes sort as text: corner_style_16 (2132018534)
 * precedes corner_style_2 (2132018535).
 */
public final class R$style {
    public static int AdTransparentActivityTheme = 2132017154;
    public static int CircularImageView = 2132017460;
    public static int ad_center_DialogStyle = 2132018501;
    public static int center_DialogStyle = 2132018503;
    public static int corner_style_16 = 2132018534;
    public static int corner_style_2 = 2132018535;
    public static int corner_style_20 = 2132018536;
    public static int corner_style_4 = 2132018537;
    public static int corner_style_6 = 2132018538;
    public static int corner_style_8 = 2132018539;
    public static int style_text_400 = 2132018638;
    public static int style_text_600 = 2132018639;
    public static int style_text_700 = 2132018640;
    public static int style_text_900 = 2132018641;

    private R$style() {
    }
}
