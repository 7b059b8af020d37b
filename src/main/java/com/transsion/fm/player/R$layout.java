package com.transsion.fm.player;

/**
 * Holder for layout resource ids, never instantiated. The fields are not final, so code reads the
 * value at run time.
 */
public final class R$layout {
    private R$layout() {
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
