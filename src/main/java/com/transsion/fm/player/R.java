package com.transsion.fm.player;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Holder for animation resource ids; the private constructor keeps it from being instantiated.
     */
    public static final class anim {
        private anim() {
        }

        public static int player_slide_in_bottom = 2130772086;

        /**
         * The fields are not final, so callers read them at run time instead of inlining the number.
         */
        public static int player_slide_out_bottom = 2130772087;
    }

    /**
     * Holder for attribute resource ids that the styleable arrays refer to. It has no instances.
     */
    public static final class attr {
        private attr() {
        }

        /**
         * The fit_* attributes belong to FlexIconTextView; their styleable indexes are in R$styleable.
         */
        public static int fit_iconHeight = 2130969398;

        public static int fit_iconPosition = 2130969399;

        public static int fit_iconSrc = 2130969400;

        public static int fit_iconTextSpacing = 2130969401;

        public static int fit_iconWidth = 2130969402;

        public static int fit_text = 2130969403;

        public static int fit_textColor = 2130969404;

        public static int fit_textSize = 2130969405;

        /**
         * textColor and waveColor are read through the AudioVisualizerView styleable indexes.
         */
        public static int textColor = 2130970354;

        public static int waveColor = 2130970497;
    }

    /**
     * Holder for color resource ids, looked up through these fields rather than by hard-coded numbers.
     */
    public static final class color {
        private color() {
        }

        public static int background_dark = 2131099756;

        public static int body_text = 2131099778;

        public static int divider = 2131099921;

        public static int gray = 2131099940;

        public static int pink = 2131100959;

        public static int popup_background = 2131100961;

        public static int progress_color = 2131100970;

        public static int title_text = 2131101090;

        /**
         * The fields are not final, so the values are read at run time instead of being inlined.
         */
        public static int white = 2131101142;
    }

    /**
     * Holder for drawable resource ids, never instantiated. The fields are not final, so code that
     * uses them reads the value at run time instead of inlining it.
     */
    public static final class drawable {
        private drawable() {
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

    /**
     * Holder for view ids used by layouts and by findViewById. The fields are not final, so the value
     * is read at run time. Code should refer to the field rather than copy the number.
     */
    public static final class id {
        private id() {
        }

        /**
         * Each name maps to one id. Every layout that declares a view with this name shares it, so a
         * lookup finds whichever matching view is in the subtree searched.
         */
        public static int action_flow = 2131361867;

        public static int audioDetailsContainer = 2131361982;

        public static int audioDuration = 2131361983;

        public static int audioPlayButton = 2131361984;

        public static int audioProgress = 2131361985;

        public static int audioRecyclerView = 2131361986;

        public static int audioSize = 2131361987;

        public static int audioTitle = 2131361988;

        public static int audio_detail_title = 2131361989;

        public static int audio_list_bg = 2131361990;

        public static int audio_player_view_manager = 2131361991;

        public static int audio_player_view_pager = 2131361992;

        public static int bottom = 2131362031;

        /**
         * btn_* and player_btn_* are different ids. A lookup with one does not find a view declared
         * with the other.
         */
        public static int btn_download = 2131362093;

        public static int btn_download_progress = 2131362094;

        public static int btn_favorite = 2131362098;

        public static int btn_forward = 2131362099;

        public static int btn_list_download_progress = 2131362103;

        public static int btn_play_pause = 2131362111;

        public static int btn_repeat = 2131362115;

        public static int btn_rewind = 2131362117;

        public static int btn_skip_backward = 2131362120;

        public static int btn_skip_forward = 2131362121;

        public static int btn_sort = 2131362122;

        public static int content_container = 2131362241;

        public static int cover_rotation_animator = 2131362253;

        public static int download_progress_view = 2131362326;

        public static int emptyView = 2131362374;

        public static int errorView = 2131362386;

        public static int fl_retry = 2131362528;

        public static int flex_icon = 2131362534;

        public static int flex_icon_text_root = 2131362535;

        public static int flex_text = 2131362537;

        public static int guideline = 2131362590;

        public static int iv_back = 2131362751;

        public static int iv_bg = 2131362752;

        public static int iv_checkbox = 2131362756;

        public static int iv_close = 2131362758;

        public static int iv_downloading_icon = 2131362767;

        public static int iv_list_download_status = 2131362778;

        public static int iv_msg = 2131362783;

        public static int iv_retry = 2131362808;

        public static int iv_wave = 2131362836;

        /**
         * left, right, top and bottom are plain ids like the rest, not direction constants.
         */
        public static int left = 2131362878;

        public static int ll_agree_container = 2131362917;

        public static int ll_audio_list_actions = 2131362918;

        public static int ll_title = 2131362946;

        public static int ll_uploader = 2131362948;

        public static int pb_loading = 2131363481;

        public static int pb_snack_downloading = 2131363483;

        public static int playIcon = 2131363504;

        public static int player_ad_container_view = 2131363506;

        public static int player_album_card = 2131363507;

        public static int player_bg = 2131363508;

        public static int player_bg_card = 2131363510;

        public static int player_btn_album = 2131363511;

        public static int player_btn_detail = 2131363512;

        public static int player_btn_download = 2131363513;

        public static int player_btn_drop = 2131363514;

        public static int player_btn_favorite = 2131363515;

        public static int player_btn_more = 2131363516;

        public static int player_btn_progress = 2131363517;

        public static int player_btn_timer = 2131363518;

        public static int player_container_description = 2131363519;

        public static int player_control_card = 2131363521;

        public static int player_cover_bg = 2131363522;

        public static int player_cover_card = 2131363523;

        public static int player_cover_container = 2131363524;

        public static int player_detail_card = 2131363525;

        public static int player_download_card = 2131363526;

        public static int player_favorite_card = 2131363527;

        public static int player_favorite_count = 2131363528;

        /**
         * CoverPositionListener finds the cover by this id inside the current page. If the id is
         * renamed in the layout but not here, the cover is never found and the listener stays
         * registered.
         */
        public static int player_iv_cover = 2131363529;

        public static int player_iv_schedule_icon = 2131363530;

        public static int player_iv_title_arrow = 2131363531;

        public static int player_main_container = 2131363532;

        public static int player_mark_timer = 2131363533;

        public static int player_progress_card = 2131363534;

        public static int player_pull_hint_bottom = 2131363535;

        public static int player_pull_hint_top = 2131363536;

        public static int player_radio_container = 2131363537;

        public static int player_recycler_view = 2131363538;

        public static int player_retry_card = 2131363539;

        public static int player_schedule_action = 2131363540;

        public static int player_schedule_card = 2131363541;

        public static int player_schedule_root = 2131363542;

        public static int player_swipe_guide = 2131363543;

        public static int player_swipe_guide_container = 2131363544;

        public static int player_timer_card = 2131363545;

        public static int player_title_card = 2131363546;

        public static int player_title_schedule_container = 2131363547;

        public static int player_toolbar_card = 2131363548;

        public static int player_tuned_in_ll = 2131363549;

        public static int player_tv_description = 2131363550;

        public static int player_tv_detail = 2131363551;

        public static int player_tv_radio_title = 2131363552;

        public static int player_tv_schedule_desc = 2131363553;

        public static int player_tv_schedule_more = 2131363554;

        public static int player_tv_schedule_time = 2131363555;

        public static int player_tv_schedule_title = 2131363556;

        public static int player_tv_timer = 2131363557;

        public static int player_tv_title = 2131363558;

        public static int player_tv_tuned_in = 2131363559;

        /**
         * The player_ui_*_inner ids are distinct from the player_*_card ids of the matching cards.
         */
        public static int player_ui_bg_inner = 2131363560;

        public static int player_ui_control_inner = 2131363561;

        public static int player_ui_download_inner = 2131363562;

        public static int player_ui_favorite_inner = 2131363563;

        public static int player_ui_title_inner = 2131363564;

        public static int right = 2131363701;

        public static int rl_audio_info = 2131363717;

        public static int rl_retry_prompt = 2131363721;

        public static int root_container = 2131363725;

        public static int scrollView = 2131363778;

        public static int seekbar_progress = 2131363796;

        public static int subtitleTextView = 2131363937;

        public static int tag_container = 2131363969;

        public static int tag_scroll = 2131363975;

        public static int timerOptionIcon = 2131364021;

        public static int timerOptionText = 2131364022;

        public static int timerOptionsRecyclerView = 2131364023;

        public static int top = 2131364051;

        public static int tv_audio_List_title = 2131364153;

        public static int tv_audio_list = 2131364155;

        public static int tv_countdown_timer = 2131364174;

        public static int tv_current_time = 2131364176;

        public static int tv_details = 2131364183;

        public static int tv_download_cancel = 2131364185;

        public static int tv_download_continue = 2131364186;

        public static int tv_download_hint = 2131364188;

        public static int tv_downloading_count = 2131364192;

        public static int tv_downloading_stop = 2131364193;

        public static int tv_hint = 2131364208;

        public static int tv_retry = 2131364263;

        public static int tv_title = 2131364309;

        public static int tv_total_time = 2131364313;

        public static int view_line = 2131364410;
    }

    /**
     * Holder for layout resource ids, never instantiated. The fields are not final, so code reads the
     * value at run time.
     */
    public static final class layout {
        private layout() {
        }

        /**
         * activity_app_player and activity_player are separate layouts with separate ids.
         */
        public static int activity_app_player = 2131558451;

        public static int activity_player = 2131558477;

        public static int audio_player_page = 2131558534;

        public static int dialog_audio_detail = 2131558563;

        public static int dialog_audio_download_hint = 2131558564;

        public static int dialog_audio_list = 2131558565;

        public static int dialog_sleep_timer = 2131558578;

        public static int item_audio_list = 2131558648;

        public static int item_timer_option = 2131558701;

        public static int layout_downloading_dialog = 2131558707;

        public static int page_audio_player = 2131558965;

        /**
         * page_audio_player and page_audio_player_scene_a are separate layouts. Changing one does not
         * affect the other.
         */
        public static int page_audio_player_scene_a = 2131558966;

        public static int page_radio_player = 2131558967;

        public static int player_layout_main = 2131558971;

        public static int player_layout_radio = 2131558972;

        public static int player_swipe_guide = 2131558976;

        /**
         * Most player_view_* layouts come in _audio and _radio pairs, each with its own id. Picking
         * the wrong one inflates the other player's view.
         */
        public static int player_view_album_list_audio = 2131558982;

        public static int player_view_album_list_radio = 2131558983;

        public static int player_view_bg_container_audio = 2131558985;

        public static int player_view_bg_container_radio = 2131558986;

        public static int player_view_controls_audio = 2131558988;

        public static int player_view_controls_radio = 2131558989;

        public static int player_view_detail_audio = 2131558990;

        public static int player_view_download_audio = 2131558991;

        public static int player_view_favorite_audio = 2131558992;

        public static int player_view_favorite_radio = 2131558993;

        public static int player_view_header_cover_audio = 2131558994;

        public static int player_view_header_cover_radio = 2131558995;

        public static int player_view_header_title_audio = 2131558996;

        public static int player_view_header_title_radio = 2131558997;

        public static int player_view_header_toolbar_audio = 2131558998;

        public static int player_view_header_toolbar_radio = 2131558999;

        public static int player_view_progress_audio = 2131559000;

        public static int player_view_progress_radio = 2131559001;

        public static int player_view_retry_audio = 2131559002;

        public static int player_view_retry_radio = 2131559003;

        public static int player_view_schedule_item_radio = 2131559004;

        public static int player_view_schedule_radio = 2131559005;

        public static int player_view_timer_audio = 2131559006;

        public static int player_view_timer_radio = 2131559007;

        public static int radio_player_page = 2131559060;

        public static int view_audio_action_panel = 2131559148;

        public static int view_flex_icon_text = 2131559149;

        public static int view_player_controls = 2131559153;
    }

    /**
     * Holder for string resource ids, never instantiated. The fields are not final, so code reads the
     * value at run time.
     */
    public static final class string {
        private string() {
        }

        public static int already_at_beginning = 2131951897;

        public static int audio_detail_auto_play_failed_countdown = 2131951922;

        public static int audio_player_dont_show_again = 2131951923;

        /**
         * IndexedProvider index 0 shows this string in a toast.
         */
        public static int first_playlist = 2131952170;

        public static int player_album_load_failed = 2131952628;

        public static int player_album_loading_wait = 2131952629;

        public static int player_audio_play_failed = 2131952630;

        public static int player_delete_sound_dialog_message = 2131952631;

        public static int player_delete_sound_success = 2131952632;

        public static int player_download_more = 2131952633;

        public static int player_more_delete_sound = 2131952637;

        public static int player_more_feedback = 2131952638;

        public static int player_radio_loading_wait = 2131952640;

        public static int player_radio_play_failed = 2131952641;

        public static int player_radio_tuned_in = 2131952642;

        /**
         * player_recommend_load_failed is shown by IndexedProvider index 1, and
         * player_recommend_no_more by index 2.
         */
        public static int player_recommend_load = 2131952643;

        public static int player_recommend_load_failed = 2131952644;

        public static int player_recommend_no_more = 2131952645;

        public static int player_schedule_more = 2131952646;

        public static int player_schedule_next_time_range = 2131952647;

        public static int player_schedule_placeholder_time_1_end = 2131952648;

        public static int player_schedule_placeholder_time_1_start = 2131952649;

        public static int player_schedule_placeholder_title_1 = 2131952650;

        public static int player_schedule_title = 2131952651;

        public static int player_swipe_up_more_collections = 2131952652;

        public static int player_uploaded_label = 2131952653;

        public static int radio_detail_auto_play_failed = 2131952676;

        public static int radio_detail_auto_play_failed_countdown = 2131952677;

        public static int retry = 2131952704;

        public static int retry_des = 2131952705;

        public static int str_audio_download_hint = 2131952856;
    }

    /**
     * Holder for style resource ids, never instantiated. The fields are not final.
     */
    public static final class style {
        private style() {
        }

        public static int CustomBottomSheetStyle = 2132017461;

        public static int ShapeAppearance_FmPlayer_DialogTopRounded = 2132017679;

        public static int TransParentDialogTheme = 2132018101;
    }

    /**
     * Holder for styleable attribute arrays and their index constants, never instantiated.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Each index constant below is a position in this array. Reordering the array without
         * renumbering the indexes reads the wrong attribute.
         */
        public static int[] AudioVisualizerView = {
            0x7f0406f2, 0x7f040781
        };

        public static int AudioVisualizerView_textColor = 0;

        public static int AudioVisualizerView_waveColor = 1;

        /**
         * There are eight entries, so valid FlexIconTextView indexes run from 0 to 7, matching the
         * constants below.
         */
        public static int[] FlexIconTextView = {
            0x7f040336, 0x7f040337, 0x7f040338, 0x7f040339,
            0x7f04033a, 0x7f04033b, 0x7f04033c, 0x7f04033d
        };

        public static int FlexIconTextView_fit_iconHeight = 0;

        public static int FlexIconTextView_fit_iconPosition = 1;

        public static int FlexIconTextView_fit_iconSrc = 2;

        public static int FlexIconTextView_fit_iconTextSpacing = 3;

        public static int FlexIconTextView_fit_iconWidth = 4;

        public static int FlexIconTextView_fit_text = 5;

        public static int FlexIconTextView_fit_textColor = 6;

        public static int FlexIconTextView_fit_textSize = 7;
    }
}
