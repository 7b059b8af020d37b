package com.transsion.fm.player;

/**
 * Holder for view ids used by layouts and by findViewById. The fields are not final, so the value
 * is read at run time. Code should refer to the field rather than copy the number.
 */
public final class R$id {
    private R$id() {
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
