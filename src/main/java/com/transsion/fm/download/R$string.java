package com.transsion.fm.download;

/**
 * String resource ids, not the text itself; resolve them through a Context. They are not final, so
 * they are read at run time.
 */
public final class R$string {
    public static int download_downloaded = 2131952044;

    public static int download_downloading = 2131952045;

    public static int download_edit_download = 2131952046;

    public static int download_episodes = 2131952047;

    public static int download_listened = 2131952048;

    public static int download_series_title = 2131952050;

    public static int download_status_failed = 2131952054;

    public static int download_status_no_net = 2131952055;

    public static int download_status_paused = 2131952056;

    public static int download_status_waiting = 2131952057;

    public static int downloading_time_left = 2131952058;

    public static int insufficient_storage_available = 2131952244;

    private R$string() {
    }
}
