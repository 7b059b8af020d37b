package com.transsion.audio.floating;

/**
 * View id constants; the private constructor keeps this class uninstantiated.
 */
public final class R$id {
    public static int bg_iv = 2131362014;
    public static int iv_album_list = 2131362747;
    public static int play_pause_progress_bar = 2131363505;
    public static int sdv_cover = 2131363783;
    public static int tv_album_title = 2131364148;
    public static int view_title_click = 2131364419;

    private R$id() {
    }
}
