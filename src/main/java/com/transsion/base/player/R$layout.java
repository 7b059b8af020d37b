package com.transsion.base.player;

/**
 * Layout ids whose values must match the packaged resource table.
 */
public final class R$layout {
    public static int player_ui_view_control_card = 2131558977;
    public static int player_ui_view_control_card_radio = 2131558978;
    public static int player_ui_view_download_card = 2131558979;
    public static int player_ui_view_favorite_card = 2131558980;
    public static int player_ui_view_title_card = 2131558981;
    public static int player_view_bg = 2131558984;
    public static int player_view_bg_radio = 2131558987;

    private R$layout() {}
}
