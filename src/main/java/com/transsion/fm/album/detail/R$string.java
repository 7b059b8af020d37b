package com.transsion.fm.album.detail;

/**
 * String resource ids; AlbumDetailActions reads the upload-episode, delete-collection and
 * delete-sound labels from here through getString.
 */
public final class R$string {
    public static int album_detail_action_delete_collection = 2131951870;
    public static int album_detail_action_delete_sound = 2131951871;
    public static int album_detail_action_download = 2131951872;
    public static int album_detail_action_download_with_count = 2131951873;
    public static int album_detail_action_pause = 2131951874;
    public static int album_detail_action_play_all = 2131951875;
    public static int album_detail_action_resume = 2131951876;
    public static int album_detail_action_stop = 2131951877;
    public static int album_detail_action_upload_episode = 2131951878;
    public static int album_detail_action_view = 2131951879;
    public static int album_detail_delete_collection_dialog_message = 2131951880;
    public static int album_detail_delete_sound_dialog_message = 2131951881;
    public static int album_detail_dialog_details = 2131951882;
    public static int album_detail_download_downloaded = 2131951883;
    public static int album_detail_downloading_progress = 2131951884;
    public static int album_detail_episodes = 2131951885;
    public static int album_detail_feedback = 2131951886;
    public static int album_detail_mobile_data_usage_dialog_action_continue = 2131951887;
    public static int album_detail_mobile_data_usage_dialog_dont_show_message = 2131951888;
    public static int album_detail_mobile_data_usage_dialog_message = 2131951889;
    public static int album_detail_profile_empty_host_sound_subtitle = 2131951890;
    public static int album_detail_profile_empty_host_sound_title = 2131951891;
    public static int album_detail_sounds_download_dialog_action_select_all = 2131951892;
    public static int album_detail_sounds_download_dialog_total_episodes = 2131951893;

    /**
     * Holds only static ids, so it is never instantiated.
     */
    private R$string() {
    }
}
