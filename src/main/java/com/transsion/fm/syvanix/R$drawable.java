package com.transsion.fm.syvanix;

/**
 * Resource ids are fixed integers that code refers to by field name.
 */
public final class R$drawable {
    public static int short_tv_ic_player_download_suc_dark = 2131232177;

    private R$drawable() {
    }
}
