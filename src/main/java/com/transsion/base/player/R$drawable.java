package com.transsion.base.player;

/**
 * Drawable ids used from code. Each value must match the packaged resource table, or loading shows
 * the wrong image or throws Resources.NotFoundException.
 */
public final class R$drawable {
    public static int ic_player_arrow_right = 2131231497;
    public static int ic_player_bg_view = 2131231498;
    public static int ic_player_loading_bg = 2131231502;
    public static int ic_player_pause = 2131231503;
    public static int ic_player_pause_press = 2131231504;
    public static int ic_player_play = 2131231505;
    public static int ic_player_play_press = 2131231506;
    public static int ic_player_skip_forward = 2131231508;
    public static int ic_player_skip_forward_press = 2131231509;
    public static int ic_player_skip_next = 2131231510;
    public static int ic_player_skip_next_press = 2131231511;
    public static int player_bg_radio_mask = 2131232088;
    public static int player_ic_album_details = 2131232090;
    public static int player_ic_download = 2131232091;
    public static int player_ic_download_gray = 2131232092;
    public static int player_ic_download_suc = 2131232093;
    public static int player_ic_download_suc_dark = 2131232094;
    public static int player_ic_favorite = 2131232095;
    public static int player_ic_favorite_true = 2131232096;
    public static int player_ic_live = 2131232097;
    public static int player_ic_pause = 2131232098;
    public static int player_ic_play = 2131232099;
    public static int player_ic_skip_backward = 2131232100;
    public static int player_ic_skip_forward = 2131232101;
    public static int popup_background = 2131232102;
    public static int selector_player_next = 2131232118;
    public static int selector_player_pause = 2131232119;
    public static int selector_player_play = 2131232120;
    public static int selector_player_prev = 2131232121;

    /**
     * The private constructor means only the static fields are used.
     */
    private R$drawable() {}
}
