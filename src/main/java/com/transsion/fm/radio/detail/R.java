package com.transsion.fm.radio.detail;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Static but not final, so it is not a compile-time constant.
     */
    public static final class color {
        private color() {
        }

        public static int favorite_button_text_color = 2131099933;
    }

    /**
     * Fields are not final, so they cannot be case labels in a switch; compare them with if-else
     * instead.
     */
    public static final class drawable {
        private drawable() {
        }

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
    }

    /**
     * Ids are static but not final. The compiler does not inline them, and a switch cannot use them as
     * case labels, so match view ids with if-else.
     */
    public static final class id {
        private id() {
        }

        public static int app_bar_layout = 2131361952;
        /**
         * btn_back, btn_collapsed_back and iv_back are three distinct ids. findViewById finds only the
         * one the inflated layout declares and returns null for the others.
         */
        public static int btn_back = 2131362080;
        public static int btn_collapsed_back = 2131362088;
        public static int btn_favorite = 2131362098;
        public static int btn_play_pause = 2131362111;
        public static int cl_content = 2131362187;
        public static int cl_play = 2131362191;
        public static int collapsed_title_bar = 2131362210;
        public static int collapsing_toolbar = 2131362211;
        public static int columns_album_big_item_bg = 2131362214;
        public static int columns_album_big_item_cover = 2131362215;
        public static int columns_album_big_item_one_title = 2131362216;
        public static int columns_album_big_item_play = 2131362217;
        public static int columns_album_big_item_sound_one = 2131362218;
        public static int columns_album_big_item_sound_two = 2131362219;
        public static int columns_album_big_item_subtitle = 2131362220;
        public static int columns_album_big_item_title = 2131362221;
        public static int columns_album_big_item_two_title = 2131362222;
        public static int container = 2131362236;
        public static int cover_container = 2131362252;
        public static int fl_error = 2131362526;
        public static int fl_iv = 2131362527;
        public static int header_container = 2131362593;
        public static int header_gradient_bg = 2131362595;
        public static int header_gradient_overlay = 2131362596;
        /**
         * The _01 and _02 fields, with and without gif, are four separate ids.
         */
        public static int icon_play_01 = 2131362645;
        public static int icon_play_02 = 2131362646;
        public static int icon_play_gif_01 = 2131362647;
        public static int icon_play_gif_02 = 2131362648;
        public static int iv_album_bg = 2131362745;
        public static int iv_arrow = 2131362749;
        public static int iv_back = 2131362751;
        public static int iv_collapsed_favorite = 2131362759;
        public static int iv_cover = 2131362760;
        public static int iv_duration = 2131362768;
        public static int iv_ep = 2131362769;
        public static int iv_favorite = 2131362770;
        public static int iv_play = 2131362789;
        public static int iv_play_bg = 2131362790;
        public static int iv_play_count = 2131362791;
        public static int iv_play_gif = 2131362792;
        public static int iv_play_pause = 2131362793;
        public static int iv_radio_blur = 2131362803;
        public static int iv_radio_logo = 2131362804;
        public static int iv_status_bg = 2131362829;
        public static int iv_status_gif = 2131362830;
        public static int layout_duration = 2131362854;
        public static int layout_favorited = 2131362855;
        public static int layout_meta = 2131362867;
        public static int layout_play_count = 2131362870;
        public static int layout_status = 2131362871;
        public static int layout_tuned_in = 2131362875;
        public static int ll_collapsed_favorite = 2131362923;
        public static int ll_label = 2131362936;
        public static int ll_sounds = 2131362940;
        public static int player_iv_title_arrow = 2131363531;
        public static int radio_detail_page_container = 2131363669;
        public static int radio_detail_view_pager = 2131363670;
        /**
         * rv_highlights and rv_highlights_list are separate ids despite the shared prefix.
         */
        public static int rv_highlights = 2131363737;
        public static int rv_highlights_list = 2131363738;
        public static int rv_list = 2131363739;
        public static int rv_overview = 2131363740;
        public static int rv_related = 2131363742;
        public static int schedule = 2131363759;
        public static int schedule_list_container = 2131363760;
        public static int stats_container = 2131363882;
        public static int tab_container = 2131363952;
        public static int tab_container_mask = 2131363953;
        public static int tab_divider = 2131363954;
        public static int tab_layout = 2131363956;
        public static int tab_view_pager = 2131363960;
        public static int tag_container = 2131363969;
        public static int tag_scroll = 2131363975;
        public static int time_container = 2131364019;
        public static int title_layout = 2131364035;
        /**
         * tvTitle and tv_title hold different values, as do tv_des and tv_description. Picking the
         * wrong one compiles fine and fails only when the lookup finds no view.
         */
        public static int tvTitle = 2131364140;
        public static int tv_collapsed_title = 2131364169;
        public static int tv_des = 2131364179;
        public static int tv_description = 2131364181;
        public static int tv_duration_value = 2131364195;
        /**
         * tv_favorite, tv_favorited and tv_favorited_unit are three separate ids.
         */
        public static int tv_favorite = 2131364200;
        public static int tv_favorited = 2131364201;
        public static int tv_favorited_unit = 2131364202;
        public static int tv_full_schedule = 2131364205;
        public static int tv_highlights_all = 2131364207;
        public static int tv_label = 2131364214;
        public static int tv_live_badge = 2131364228;
        public static int tv_month_day = 2131364232;
        public static int tv_play_count_value = 2131364243;
        public static int tv_program_01 = 2131364249;
        public static int tv_program_02 = 2131364250;
        public static int tv_radio_name = 2131364253;
        public static int tv_related_all = 2131364260;
        public static int tv_status = 2131364296;
        public static int tv_time = 2131364305;
        public static int tv_title = 2131364309;
        public static int tv_tuned_in = 2131364315;
        public static int tv_tuned_in_unit = 2131364316;
        public static int tv_upcoming_badge = 2131364319;
        public static int tv_week = 2131364325;
        public static int vp_schedule = 2131364434;
    }

    /**
     * This class is separate from com.transsion.fm.radio.R$layout. A wrong import compiles whenever
     * the field name exists in both.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_radio_detail = 2131558480;
        public static int activity_schedule = 2131558487;
        public static int fragment_schedule = 2131558619;
        public static int item_highlights_content = 2131558662;
        public static int item_radio_detail_columns = 2131558673;
        public static int item_radio_detail_columns_list = 2131558674;
        public static int item_radio_detail_columns_list_v = 2131558675;
        public static int item_radio_detail_highlights = 2131558676;
        public static int item_radio_detail_highlights_list = 2131558677;
        public static int item_radio_detail_on_air = 2131558678;
        public static int item_radio_detail_overview_empty = 2131558679;
        public static int item_radio_detail_related = 2131558680;
        public static int item_related_content = 2131558682;
        public static int item_schedule_adapter = 2131558683;
        public static int item_schedule_date_adapter = 2131558684;
        public static int item_schedule_live = 2131558685;
        public static int item_schedule_onair = 2131558686;
        public static int item_schedule_onair_empty = 2131558687;
        public static int item_schedule_onair_now_playing = 2131558688;
        public static int item_schedule_upcoming = 2131558689;
        public static int item_schedule_vp_adapter = 2131558690;
        public static int radio_detail_page = 2131559055;
        /**
         * radio_detail_tab_highlights and radio_detail_tab_overview also name strings in R$string with
         * other values. Both are plain ints, so passing one where the other is expected is not caught
         * by the compiler.
         */
        public static int radio_detail_tab_columns = 2131559056;
        public static int radio_detail_tab_highlights = 2131559057;
        public static int radio_detail_tab_overview = 2131559058;
        public static int radio_detail_tab_related = 2131559059;
    }

    /**
     * radio_detail_favorite and radio_detail_favorited are separate strings, as are radio_onair_pause
     * and radio_onair_play.
     */
    public static final class string {
        private string() {
        }

        public static int radio_detail_auto_play_failed = 2131952676;
        public static int radio_detail_favorite = 2131952678;
        public static int radio_detail_favorited = 2131952679;
        public static int radio_detail_overview_no_content_subtitle = 2131952680;
        public static int radio_detail_overview_no_content_title = 2131952681;
        public static int radio_detail_tab_highlights = 2131952682;
        public static int radio_detail_tab_overview = 2131952683;
        public static int radio_detail_tuned_in = 2131952684;
        public static int radio_onair_pause = 2131952685;
        public static int radio_onair_play = 2131952686;
        public static int radio_program_upcoming = 2131952687;
        public static int radio_schedule_ended = 2131952688;
        public static int radio_schedule_upcoming = 2131952689;
    }
}
