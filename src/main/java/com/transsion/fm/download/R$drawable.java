package com.transsion.fm.download;

/**
 * Fields are not final, so callers read them at run time rather than inlining the numbers.
 */
public final class R$drawable {
    public static int bg_progress_bar_pause = 2131231158;

    public static int ic_download_downloading = 2131231405;

    public static int ic_download_pause = 2131231407;

    private R$drawable() {
    }
}
