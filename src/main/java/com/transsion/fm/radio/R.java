package com.transsion.fm.radio;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Animation resource IDs. The private constructor means this class is never instantiated.
     */
    public static final class anim {
        private anim() {
        }

        public static int activity_player_open_enter = 2130771980;
        public static int activity_player_open_exit = 2130771981;
        public static int fm_radio_none = 2130772004;
    }

    /**
     * Array resource IDs. Resolve them through Resources instead of copying the numbers.
     */
    public static final class array {
        private array() {
        }

        public static int auto_download_list = 2130903040;
        public static int dialog_single_choice = 2130903041;
        public static int schedules_hours_customer = 2130903043;
        public static int schedules_minutes_customer = 2130903044;
        public static int schedules_times = 2130903045;
        public static int schedules_times_if_need = 2130903046;
        public static int sort_type_list = 2130903047;
    }

    /**
     * Color resource IDs. The hex in a field name is not the field's value. Each int is a resource ID,
     * not an ARGB color, so resolve it through Resources before drawing with it. The fields are static
     * but not final, so they are not compile-time constants and cannot be used as switch case labels.
     */
    public static final class color {
        private color() {
        }

        public static int c_2D2D2D = 2131099822;
        public static int c_33000000 = 2131099823;
        public static int c_606060 = 2131099824;
        public static int c_66000000 = 2131099825;
        public static int c_66444444 = 2131099826;
        public static int c_80444444 = 2131099827;
        public static int c_B3DEDEDE = 2131099828;
        public static int c_E2E2E2 = 2131099829;
        public static int c_FF000000 = 2131099830;
        public static int c_FF575C = 2131099831;
        public static int c_FF838383 = 2131099832;
        public static int c_FF8900 = 2131099833;
        public static int c_FF9800 = 2131099834;
        public static int c_FFDEDEDE = 2131099835;
        public static int c_FFF7F7F7 = 2131099836;
        public static int c_FFFF0000 = 2131099837;
        public static int c_FFFF8900 = 2131099838;
        public static int c_FFFFFFFF = 2131099839;
        public static int c_b3a1a1a1 = 2131099840;
        public static int c_black = 2131099841;
        public static int c_ff222222 = 2131099842;
        public static int c_new_A6444444 = 2131099843;
        public static int c_white = 2131099844;
        public static int fm_radio_theme_primary_color = 2131099934;
        public static int navigation_dark = 2131100711;
        public static int navigation_light = 2131100712;
        public static int os_fm_main_dark_color = 2131100813;
        public static int os_fm_main_lite_color = 2131100814;
        public static int os_module_new_color = 2131100866;
        public static int os_navigation_color = 2131100867;
        public static int os_text_primary_color = 2131100941;
        public static int os_text_secondary_color = 2131100946;
    }

    /**
     * Drawable resource IDs. The fields are not final, so they cannot be used as switch case labels or
     * annotation values; compare them with if/else instead.
     */
    public static final class drawable {
        private drawable() {
        }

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
    }

    /**
     * View IDs for findViewById. The values only identify views and carry no order.
     */
    public static final class id {
        private id() {
        }

        public static int ad_native_view = 2131361906;
        public static int btn_delete = 2131362092;
        public static int cb_select = 2131362154;
        public static int cb_select_all = 2131362155;
        public static int cl_expand = 2131362189;
        public static int cs_content = 2131362257;
        public static int delete_file = 2131362279;
        public static int fm_radio_root = 2131362545;
        public static int fm_scale_bar = 2131362546;
        public static int frame_like = 2131362556;
        public static int img_headset = 2131362675;
        public static int img_like = 2131362676;
        public static int img_record = 2131362677;
        public static int img_schedule = 2131362678;
        public static int iv_back = 2131362751;
        public static int iv_clip = 2131362757;
        public static int iv_delete = 2131362763;
        public static int iv_favorite_station = 2131362771;
        public static int iv_listeners_number = 2131362779;
        public static int iv_menu = 2131362782;
        public static int iv_next_collapse = 2131362784;
        public static int iv_next_expand = 2131362785;
        public static int iv_noearphone = 2131362788;
        public static int iv_play = 2131362789;
        public static int iv_play_stop_collapse = 2131362795;
        public static int iv_play_stop_expand = 2131362796;
        public static int iv_pre_collapse = 2131362801;
        public static int iv_pre_expand = 2131362802;
        public static int iv_record_dot = 2131362805;
        public static int iv_refresh = 2131362806;
        public static int iv_select = 2131362812;
        /**
         * The numbered category IDs are not ordered by their number. For example, iv_show_category_10
         * (2131362816) sits between _1 (2131362815) and _2 (2131362817). Look each one up by field;
         * never derive one by adding an offset to category_1.
         */
        public static int iv_show_category_1 = 2131362815;
        public static int iv_show_category_10 = 2131362816;
        public static int iv_show_category_2 = 2131362817;
        public static int iv_show_category_3 = 2131362818;
        public static int iv_show_category_4 = 2131362819;
        public static int iv_show_category_5 = 2131362820;
        public static int iv_show_category_6 = 2131362821;
        public static int iv_show_category_7 = 2131362822;
        public static int iv_show_category_8 = 2131362823;
        public static int iv_show_category_9 = 2131362824;
        public static int iv_station_collapse = 2131362828;
        public static int iv_tab_fm = 2131362833;
        public static int iv_upload = 2131362835;
        public static int ll_collapse = 2131362922;
        public static int ll_delete_layout = 2131362926;
        public static int ll_des = 2131362927;
        public static int ll_expend = 2131362931;
        public static int ll_list = 2131362937;
        public static int ll_noearphone = 2131362938;
        public static int loading = 2131362955;
        public static int lottie_play = 2131362975;
        public static int rb_indicator = 2131363673;
        public static int rename_file = 2131363691;
        public static int root_view = 2131363726;
        public static int rv_record_list = 2131363741;
        public static int rv_schedule = 2131363743;
        public static int save_dialog_edittext = 2131363753;
        public static int save_to_local = 2131363756;
        public static int seek_bar = 2131363795;
        public static int shimmer_view_container = 2131363812;
        public static int station_indicator = 2131363881;
        public static int text_loading = 2131364000;
        public static int text_no_data = 2131364002;
        public static int text_refresh = 2131364004;
        public static int top_bar_layout = 2131364053;
        public static int tv_action_button = 2131364144;
        public static int tv_action_message = 2131364145;
        public static int tv_audio_duration = 2131364154;
        public static int tv_audio_size = 2131364156;
        public static int tv_audio_time = 2131364157;
        public static int tv_audio_title = 2131364158;
        public static int tv_cur_time = 2131364175;
        public static int tv_label = 2131364214;
        public static int tv_noearphone = 2131364238;
        public static int tv_record = 2131364255;
        public static int tv_record_list = 2131364256;
        public static int tv_refresh = 2131364257;
        public static int tv_schedule = 2131364268;
        public static int tv_setting = 2131364274;
        /**
         * The same ordering applies here: tv_show_category_10 is 2131364276, between _1 and _2, so no
         * arithmetic on these IDs.
         */
        public static int tv_show_category_1 = 2131364275;
        public static int tv_show_category_10 = 2131364276;
        public static int tv_show_category_2 = 2131364277;
        public static int tv_show_category_3 = 2131364278;
        public static int tv_show_category_4 = 2131364279;
        public static int tv_show_category_5 = 2131364280;
        public static int tv_show_category_6 = 2131364281;
        public static int tv_show_category_7 = 2131364282;
        public static int tv_show_category_8 = 2131364283;
        public static int tv_show_category_9 = 2131364284;
        public static int tv_station = 2131364292;
        public static int tv_station_collapse = 2131364293;
        public static int tv_station_name = 2131364294;
        public static int tv_station_unit = 2131364295;
        public static int tv_tab_fm = 2131364299;
        public static int tv_title = 2131364309;
        public static int view_pager = 2131364414;
        public static int vs_content = 2131364435;
    }

    /**
     * Layout resource IDs for inflation. Being non-final, they cannot appear in switch labels.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_record_list_layout = 2131558481;
        public static int dialog_play_schedule = 2131558575;
        public static int feedback_menu_layout = 2131558598;
        public static int fragment_common_root_layout = 2131558603;
        public static int fragment_fm_radio = 2131558609;
        public static int item_play_schedule = 2131558672;
        public static int layout_fm_action_snackbar = 2131558709;
        public static int layout_skeleton_screen_show_category = 2131558723;
        public static int no_data = 2131558880;
        public static int popup_record_success = 2131559008;
        public static int record_item_layout = 2131559061;
        public static int save_dialog = 2131559062;
        public static int view_fm_radio_list_item = 2131559150;
        public static int view_fm_radio_list_item_ad = 2131559151;
        public static int view_no_data = 2131559152;
        public static int view_rv_loading = 2131559154;
        public static int view_rv_loading_fmradio = 2131559155;
    }

    /**
     * Menu resource ID to pass to a MenuInflater.
     */
    public static final class menu {
        private menu() {
        }

        public static int record_more = 2131689475;
    }

    /**
     * String resource IDs. The int is not the text; pass it to getString first. The fields are not
     * final, so they cannot be used in switch labels.
     */
    public static final class string {
        private string() {
        }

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
    }

    /**
     * Style resource IDs. This class holds static fields only.
     */
    public static final class style {
        private style() {
        }

        public static int AlarmDialogStytle = 2132017155;
        public static int OSFMRadioAPPStyle = 2132017579;
    }

    /**
     * XML resource IDs. This class holds static fields only.
     */
    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2132213762;
    }
}
