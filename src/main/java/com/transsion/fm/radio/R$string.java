package com.transsion.fm.radio;

/**
 * String resource IDs. The int is not the text; pass it to getString first. The fields are not
 * final, so they cannot be used in switch labels.
 */
public final class R$string {
    public static int add_favorite = 2131951866;
    public static int after_one_week = 2131951869;
    public static int album_play_leave_left = 2131951894;
    public static int album_played = 2131951895;
    public static int already_exists = 2131951898;
    public static int btn_discard_recording = 2131951946;
    public static int btn_save_recording = 2131951947;
    public static int button_cancel = 2131951948;
    public static int check = 2131951966;
    public static int confirm_del = 2131952017;
    public static int dialog_first_record_ok = 2131952036;
    public static int dialog_first_record_title = 2131952037;
    public static int dialog_speaker_title = 2131952039;
    public static int dialog_speaker_turn_on = 2131952040;
    public static int duplicate_name = 2131952060;
    public static int edit_recording_name_hint = 2131952078;
    public static int emptystring = 2131952079;
    public static int fail_as_antenna1 = 2131952138;
    public static int fail_as_antenna_type_c = 2131952139;
    public static int filename_empty_error = 2131952165;
    public static int fm_loading = 2131952171;
    public static int fm_no_earphone_snackbar_action = 2131952172;
    public static int fm_no_earphone_snackbar_message = 2131952173;
    public static int fm_no_earphone_snackbar_title = 2131952174;
    public static int fm_radio_date_format_12 = 2131952175;
    public static int fm_radio_date_format_24 = 2131952176;
    public static int fm_radio_local_fm_program_notification = 2131952177;
    public static int fm_radio_notification_default_content = 2131952178;
    public static int fm_radio_notification_default_title = 2131952179;
    public static int fm_radio_permission_reminder = 2131952180;
    public static int fm_radio_retry = 2131952181;
    public static int fm_radio_time_separator = 2131952182;
    public static int fm_radio_timer_format = 2131952183;
    public static int fm_radio_timer_format_second = 2131952184;
    public static int fm_radio_toast_sdcard_insufficient_space = 2131952185;
    public static int go_setting = 2131952201;
    public static int good_afternoon = 2131952202;
    public static int good_evening = 2131952203;
    public static int good_morning = 2131952204;
    public static int input_length_overstep = 2131952242;
    public static int invalid_char_prompt = 2131952246;
    public static int library_favourites_title = 2131952251;
    public static int local_no_headset_when_scan_message = 2131952253;
    public static int max_length_reached = 2131952403;
    public static int n_item_selected = 2131952543;
    public static int n_items_selected = 2131952544;
    public static int no_play_schedules = 2131952557;
    public static int no_result = 2131952558;
    public static int not_selected = 2131952561;
    public static int ok = 2131952576;
    public static int one_week = 2131952577;
    public static int permission_title = 2131952620;
    public static int plug_in_earphone = 2131952654;
    public static int recoder_error = 2131952693;
    public static int record_is_save = 2131952694;
    public static int record_notification_message = 2131952695;
    public static int record_permissions_message = 2131952696;
    public static int record_sound = 2131952697;
    public static int recordings = 2131952698;
    public static int refresh = 2131952699;
    public static int remove_favorite = 2131952702;
    public static int rename = 2131952703;
    public static int save_as_dialog_title = 2131952717;
    public static int save_dialog_title = 2131952718;
    public static int save_to_local = 2131952719;
    public static int searching = 2131952736;
    public static int special_char_exist = 2131952831;
    /**
     * FMRadioCallbacks uses this as a String.format pattern with the formatted frequency as its
     * only argument. Every translation must keep one format specifier; a second specifier throws
     * MissingFormatArgumentException.
     */
    public static int station_unit = 2131952850;
    public static int stations = 2131952851;
    public static int stop_playing_ends = 2131952853;
    public static int storage_permissions_message = 2131952854;
    public static int tab_fm = 2131952861;
    public static int timer = 2131952878;
    public static int to_save_record_permissions_message = 2131952880;
    public static int toast_file_saved_to_phone = 2131952881;
    public static int toast_need_listen_before_record = 2131952882;
    public static int toast_station_searched = 2131952884;
    public static int toast_station_searched_failed = 2131952885;
    public static int today = 2131952886;
    public static int try_again = 2131952893;

    private R$string() {
    }
}
