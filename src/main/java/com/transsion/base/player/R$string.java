package com.transsion.base.player;

/**
 * String ids whose values must match the packaged resource table.
 */
public final class R$string {
    public static int player_downloaded = 2131952634;
    public static int player_downloading = 2131952635;
    public static int player_more = 2131952636;

    private R$string() {}
}
