package com.transsion.fm.radio.detail;

/**
 * Ids are static but not final. The compiler does not inline them, and a switch cannot use them as
 * case labels, so match view ids with if-else.
 */
public final class R$id {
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

    private R$id() {
    }
}
