package com.transsion.fm.radio.detail;

/**
 * Fields are not final, so they cannot be case labels in a switch; compare them with if-else
 * instead.
 */
public final class R$drawable {
    public static int bg_columns_program = 2131231112;
    public static int bg_favorite_button = 2131231123;
    public static int bg_item_border = 2131231145;
    public static int bg_live_badge = 2131231149;
    public static int bg_onair = 2131231154;
    public static int bg_onair_selected = 2131231155;
    public static int bg_radio_detail_tab_container = 2131231161;
    public static int bg_reated_label = 2131231166;
    public static int bg_related_play = 2131231173;
    public static int bg_schedule = 2131231174;
    public static int bg_schedule_label = 2131231175;
    public static int bg_schedule_live = 2131231176;
    public static int bg_schedule_selected = 2131231177;
    public static int bg_schedule_unselected = 2131231178;
    public static int bg_schedule_upcoming = 2131231179;
    public static int bg_tag = 2131231181;
    public static int bg_upcoming_badge = 2131231188;
    /**
     * Selected and unselected variants are separate ids, as are bg_schedule_selected and
     * bg_schedule_unselected. Showing a state change means switching which field is used.
     */
    public static int ic_favorite_select_black = 2131231417;
    public static int ic_favorite_unselect_black = 2131231420;
    public static int ic_onair_bg = 2131231482;
    public static int ic_only_pause = 2131231485;
    public static int ic_radio_album_bg = 2131231515;
    public static int ic_radio_detail_list = 2131231519;
    public static int ic_radio_ep = 2131231520;
    public static int ic_radio_onair_live_bg = 2131231521;
    public static int ic_radio_play = 2131231522;
    public static int ic_radio_play_bg = 2131231523;
    public static int ic_radio_play_little = 2131231524;
    public static int ic_radio_time = 2131231525;
    public static int ic_schedule_backward = 2131231538;
    public static int ic_schedule_ended = 2131231539;
    public static int ic_schedule_forward = 2131231540;
    public static int ic_schedule_loading = 2131231541;
    public static int ic_schedule_pause = 2131231542;
    public static int ic_schedule_play = 2131231543;
    public static int ic_schedule_selected = 2131231544;
    public static int ic_schedule_upcoming = 2131231545;
    public static int radio_detail_header_overlay_gray = 2131232110;
    public static int radio_detail_ic_list_playing = 2131232111;
    public static int radio_detail_tab_indicator = 2131232112;

    private R$drawable() {
    }
}
