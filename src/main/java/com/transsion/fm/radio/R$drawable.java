package com.transsion.fm.radio;

/**
 * Drawable resource IDs. The fields are not final, so they cannot be used as switch case labels or
 * annotation values; compare them with if/else instead.
 */
public final class R$drawable {
    public static int back_down_black = 2131231099;
    public static int bg_audio_item = 2131231105;
    public static int bg_corner_3_ececec = 2131231117;
    public static int bg_dot_ff0000 = 2131231120;
    public static int bg_fm_action_snackbar_button = 2131231125;
    public static int bg_fm_action_snackbar_container = 2131231126;
    public static int bg_rect_solid_corner_16_ffffff = 2131231167;
    public static int bg_rect_solid_cornor_8_2d3139 = 2131231168;
    public static int bg_rect_top_corner_16_ffffff = 2131231169;
    public static int bg_rect_top_corner_16_ffffff_dark = 2131231170;
    public static int circle_606060 = 2131231199;
    public static int fm_radio_ic_popup_record_success = 2131231319;
    /**
     * Icons named selected and unselect come in pairs, so a view that swaps between the two states
     * needs both IDs.
     */
    public static int ic_countdown_selected_local_fm = 2131231395;
    public static int ic_countdown_unselect_local_fm = 2131231396;
    public static int ic_earphone_selected_local_fm = 2131231410;
    public static int ic_earphone_unselect_local_fm = 2131231411;
    public static int ic_icon_clip = 2131231435;
    public static int ic_icon_clip_enable = 2131231436;
    public static int ic_icon_history_delete = 2131231437;
    public static int ic_icon_menu = 2131231438;
    public static int ic_icon_soundrecord_delete_enable = 2131231439;
    public static int ic_icon_soundrecord_save = 2131231440;
    public static int ic_icon_soundrecord_upload = 2131231441;
    public static int ic_icon_soundrecord_upload_enable = 2131231442;
    public static int ic_icon_soundrecording_play = 2131231443;
    public static int ic_icon_soundrecording_stop = 2131231444;
    public static int ic_icon_soundrecording_stop_enable = 2131231445;
    public static int ic_like_selected_local_fm = 2131231450;
    public static int ic_like_unselect_local_fm = 2131231453;
    public static int ic_list_file = 2131231454;
    public static int ic_menu_2 = 2131231477;
    public static int ic_online_icon_list_collect_normal = 2131231483;
    public static int ic_online_icon_list_collect_selected = 2131231484;
    public static int ic_record_list_back = 2131231530;
    public static int ic_record_list_edit = 2131231531;
    public static int ic_record_selected_local_fm = 2131231532;
    public static int ic_record_unselect_local_fm = 2131231533;
    public static int ic_refresh_radio = 2131231534;
    public static int ic_unlike = 2131231567;
    /**
     * Light and dark variants share a base name. The fields themselves do not choose between them.
     */
    public static int img_miniplayer_fm_dark = 2131231584;
    public static int img_miniplayer_fm_light = 2131231585;
    public static int img_noearphone_dark = 2131231586;
    public static int img_noearphone_light = 2131231587;
    public static int img_noearphone_typec = 2131231588;
    public static int img_none_data = 2131231589;
    public static int layer_progress = 2131231592;
    public static int list_duration = 2131231597;
    public static int new_main_button_selector = 2131231826;
    public static int news_checkbox_bg = 2131231827;
    public static int news_checkbox_normal = 2131231828;
    public static int news_checkbox_selected = 2131231829;
    public static int notification_next = 2131231838;
    public static int notification_pause = 2131231840;
    public static int notification_play = 2131231841;
    public static int notification_pre = 2131231842;
    public static int paly_schedule_bg_round = 2131232085;
    public static int push_logo = 2131232104;
    public static int push_logo_wowfm = 2131232105;
    public static int radio_button_bg = 2131232107;
    public static int radio_button_checked = 2131232108;
    public static int radio_button_unchecked = 2131232109;
    public static int shape_dot = 2131232129;

    private R$drawable() {
    }
}
