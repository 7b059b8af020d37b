package com.transsion.version.update;

public final class R$style {
    /**
     * Style resource ids; pass them where a style, theme or window animation id is expected.
     */
    public static int BaseBottomDialogAnimation = 2132017453;
    public static int BottomDialogTheme = 2132017455;
    public static int update_style_extra_import_text = 2132018664;
    public static int update_style_medium_small_text = 2132018665;
    public static int update_style_regular_text = 2132018666;

    private R$style() {
    }
}
