package com.transsion.baseui.resource;

/**
 * String resource references.
 */
public final class R$string {
    private R$string() {}

    /**
     * These are string ids. TextView.setText(int) takes one directly, while CharSequence APIs need
     * getString first.
     */
    public static int app_display_name = 2131951901;
    public static int app_name = 2131951902;
    public static int base_app_name = 2131951925;
    public static int common_all = 2131951972;
    public static int common_cancel = 2131951973;
    public static int common_category = 2131951974;
    public static int common_collection = 2131951975;
    public static int common_confirm = 2131951976;
    public static int common_delete = 2131951977;
    public static int common_delete_confirm = 2131951978;
    public static int common_downloads = 2131951979;
    public static int common_email = 2131951980;
    public static int common_episodes = 2131951981;
    public static int common_favorites = 2131951982;
    /**
     * The numbering jumps 16 from common_favorites, so ids here are not contiguous either.
     */
    public static int common_history = 2131951998;
    public static int common_history_listened = 2131951999;
    public static int common_history_watched = 2131952000;
    public static int common_loading = 2131952001;
    public static int common_more = 2131952002;
    public static int common_online_radio = 2131952003;
    /**
     * Id 2131952004 is skipped between common_online_radio and common_pause.
     */
    public static int common_pause = 2131952005;
    public static int common_play = 2131952006;
    public static int common_processing = 2131952007;
    public static int common_remove = 2131952008;
    public static int common_save = 2131952009;
    public static int common_short_tv = 2131952010;
    public static int common_submit = 2131952013;
    public static int common_uploading = 2131952014;
    public static int common_uploading_failed = 2131952015;
}
