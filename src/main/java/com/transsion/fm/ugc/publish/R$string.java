package com.transsion.fm.ugc.publish;

/**
 * String resource ids. They are non-final static fields, so the numbers are read at run time and
 * not copied into calling code.
 */
public final class R$string {
    /**
     * These ids run in name order with no gaps. ugc_action_create_collection is 2131953016, each
     * following name adds one, and ugc_upload_file ends at 2131953054.
     */
    public static int ugc_action_create_collection = 2131953016;
    public static int ugc_action_upload_sound = 2131953017;
    public static int ugc_album_describe_optional = 2131953018;
    public static int ugc_album_describe_placeholder = 2131953019;
    public static int ugc_album_editor_max_len = 2131953020;
    public static int ugc_album_title_placeholder = 2131953021;
    public static int ugc_content_type = 2131953022;
    public static int ugc_cover = 2131953023;
    public static int ugc_create_album_success = 2131953024;
    public static int ugc_create_voice_success = 2131953025;
    public static int ugc_describe_optional = 2131953026;
    public static int ugc_describe_placeholder = 2131953027;
    public static int ugc_profile_bio_fallback = 2131953028;
    public static int ugc_profile_collection_tab = 2131953029;
    public static int ugc_profile_default_bio = 2131953030;
    public static int ugc_profile_delete_collection_dialog_message = 2131953031;
    public static int ugc_profile_delete_collection_success = 2131953032;
    public static int ugc_profile_delete_sound_dialog_message = 2131953033;
    public static int ugc_profile_delete_sound_success = 2131953034;
    public static int ugc_profile_empty_host_sound_subtitle = 2131953035;
    public static int ugc_profile_empty_host_sound_title = 2131953036;
    public static int ugc_profile_empty_host_subtitle = 2131953037;
    public static int ugc_profile_empty_host_title = 2131953038;
    public static int ugc_profile_empty_tip = 2131953039;
    public static int ugc_profile_more_delete_collection = 2131953040;
    public static int ugc_profile_more_delete_sound = 2131953041;
    public static int ugc_profile_more_upload_episode = 2131953042;
    public static int ugc_profile_sound_tab = 2131953043;
    public static int ugc_profile_tuned_in = 2131953044;
    public static int ugc_profile_tuned_in_default = 2131953045;
    public static int ugc_select = 2131953046;
    public static int ugc_sound = 2131953047;
    public static int ugc_submit = 2131953048;
    public static int ugc_title = 2131953049;
    public static int ugc_title_placeholder = 2131953050;
    public static int ugc_title_upload_single_sound = 2131953051;
    public static int ugc_title_upload_sound = 2131953052;
    public static int ugc_upload_cover_tip = 2131953053;
    public static int ugc_upload_file = 2131953054;

    /**
     * Private, so the class is only a holder of ids and is never instantiated.
     */
    private R$string() {
    }
}
