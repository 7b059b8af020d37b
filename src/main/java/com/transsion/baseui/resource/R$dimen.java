package com.transsion.baseui.resource;

/**
 * Dimension resource references.
 */
public final class R$dimen {
    private R$dimen() {}

    /**
     * This is an id, not a size. Resolve it with getDimension or getDimensionPixelSize, because
     * dp_20 itself does not equal 20.
     */
    public static int default_status_bar_height = 2131165324;
    public static int dp_20 = 2131165423;
    public static int dp_30 = 2131165430;
    public static int main_btn_radius = 2131165918;
    public static int page_margin = 2131166436;
    public static int radio_detail_header_bottom_padding = 2131166464;
    public static int radio_detail_tab_corner = 2131166465;
    public static int radio_detail_tab_height = 2131166466;
    public static int tab_bottom_show_height = 2131166480;
    public static int text_size_10 = 2131166487;
    public static int text_size_11 = 2131166488;
    public static int text_size_12 = 2131166489;
    public static int text_size_13 = 2131166490;
    public static int text_size_14 = 2131166491;
    public static int text_size_16 = 2131166492;
    public static int text_size_18 = 2131166493;
    public static int text_size_24 = 2131166494;
    /**
     * text_size_9 comes after text_size_24 because names sort as text.
     */
    public static int text_size_9 = 2131166495;
    public static int toolbar_height = 2131166497;
}
