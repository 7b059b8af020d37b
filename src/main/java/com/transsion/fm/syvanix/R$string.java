package com.transsion.fm.syvanix;

/**
 * Resource ids are fixed integers that code refers to by field name.
 */
public final class R$string {
    public static int short_tv_insufficient_storage_available = 2131952775;
    public static int short_tv_snacker_bar_download_more = 2131952800;
    public static int short_tv_snacker_bar_downloaded = 2131952801;
    public static int short_tv_snacker_bar_downloading = 2131952802;

    private R$string() {
    }
}
