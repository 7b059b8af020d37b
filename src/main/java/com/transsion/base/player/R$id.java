package com.transsion.base.player;

/**
 * View ids passed to findViewById by the finders in this package. If an id does not match the
 * layouts, those lookups return null.
 */
public final class R$id {
    public static int btn_play_pause = 2131362111;
    public static int btn_skip_backward = 2131362120;
    public static int btn_skip_forward = 2131362121;
    public static int iv_live = 2131362780;
    public static int player_bg = 2131363508;
    public static int player_bg_black = 2131363509;
    public static int player_btn_download = 2131363513;
    public static int player_btn_favorite = 2131363515;
    public static int player_btn_progress = 2131363517;
    public static int player_container_description = 2131363519;
    public static int player_container_radio = 2131363520;
    public static int player_tv_description = 2131363550;
    public static int player_tv_detail = 2131363551;
    public static int player_tv_title = 2131363558;
    public static int tv_data_info = 2131364177;

    private R$id() {}
}
