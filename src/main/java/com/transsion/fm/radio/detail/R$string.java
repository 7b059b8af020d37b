package com.transsion.fm.radio.detail;

/**
 * radio_detail_favorite and radio_detail_favorited are separate strings, as are radio_onair_pause
 * and radio_onair_play.
 */
public final class R$string {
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

    private R$string() {
    }
}
