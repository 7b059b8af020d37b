package com.transsion.baseui.resource;

/**
 * Style resource references.
 */
public final class R$style {
    private R$style() {}

    /**
     * These are style ids for setTheme or defStyleRes. setTheme changes views only if it runs
     * before the content view is inflated.
     */
    public static int BottomOptionsPanel = 2132017456;
    public static int LeftRoundedCornersOnly = 2132017506;
    public static int Theme_App = 2132017873;
    public static int Theme_BaseProject = 2132017897;
    public static int TranslucentActivityStyle = 2132018102;
    /**
     * Uppercase names sort before lowercase ones, so circle_style follows
     * TranslucentActivityStyle.
     */
    public static int circle_style = 2132018504;
    public static int corner_style_10 = 2132018532;
    public static int corner_style_12 = 2132018533;
    public static int corner_style_16 = 2132018534;
    /**
     * corner_style_2 sorts after corner_style_16 because the comparison is by text.
     */
    public static int corner_style_2 = 2132018535;
    public static int corner_style_20 = 2132018536;
    public static int corner_style_4 = 2132018537;
    public static int corner_style_8 = 2132018539;
    public static int style_bold_text = 2132018627;
    public static int style_common_button = 2132018628;
    public static int style_common_button_brand = 2132018629;
    public static int style_extra_bold_text = 2132018630;
    public static int style_regular_text = 2132018635;
    public static int style_semibold_text = 2132018636;
}
