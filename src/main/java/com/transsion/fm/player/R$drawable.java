package com.transsion.fm.player;

/**
 * Holder for drawable resource ids, never instantiated. The fields are not final, so code that
 * uses them reads the value at run time instead of inlining it.
 */
public final class R$drawable {
    private R$drawable() {
    }

    public static int bg_audio_round_cancel = 2131231106;

    public static int bg_audio_round_continue = 2131231107;

    public static int bg_no_network_shape = 2131231153;

    public static int bg_player_schedule_action = 2131231156;

    public static int bg_player_schedule_card = 2131231157;

    public static int circle_shape = 2131231201;

    public static int ic_album_details = 2131231368;

    public static int ic_audio_checkbox = 2131231374;

    public static int ic_audio_checkbox_empty = 2131231375;

    public static int ic_audio_list = 2131231376;

    public static int ic_download_bg = 2131231404;

    public static int ic_download_gray = 2131231406;

    public static int ic_drop_down_button = 2131231409;

    public static int ic_forward = 2131231426;

    public static int ic_live = 2131231457;

    /**
     * ic_pause/ic_play and the *_selector drawables are separate ids. Changing one does not change
     * the others.
     */
    public static int ic_pause = 2131231488;

    public static int ic_pause_round = 2131231489;

    public static int ic_play = 2131231492;

    public static int ic_player_download_suc = 2131231499;

    public static int ic_player_download_suc_dark = 2131231500;

    public static int ic_player_download_suc_red = 2131231501;

    public static int ic_player_schedule = 2131231507;

    public static int ic_player_swip_guide = 2131231512;

    public static int ic_player_tuned_in = 2131231513;

    public static int ic_player_wave = 2131231514;

    public static int ic_radio_button_checked = 2131231516;

    public static int ic_radio_button_unchecked = 2131231517;

    public static int ic_repeat = 2131231536;

    public static int ic_rewind = 2131231537;

    public static int ic_skip_backward = 2131231548;

    public static int ic_skip_forward = 2131231549;

    public static int ic_sort = 2131231550;

    public static int ic_time_gray = 2131231557;

    public static int ic_timer_play = 2131231558;

    /**
     * The selectors have their own ids, separate from the ic_play and ic_pause ids they sit next
     * to.
     */
    public static int play_pause_round_selector = 2131232086;

    public static int play_pause_selector = 2131232087;

    public static int seekbar_thumb = 2131232116;

    public static int thumb_circle = 2131232212;

    /**
     * Ids are looked up by field name, so the order of fields here carries no meaning.
     */
    public static int shape_player_swipe_guide_bg = 2131232130;
}
