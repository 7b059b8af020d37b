package com.transsion.fm.player;

/**
 * Holder for string resource ids, never instantiated. The fields are not final, so code reads the
 * value at run time.
 */
public final class R$string {
    private R$string() {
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
