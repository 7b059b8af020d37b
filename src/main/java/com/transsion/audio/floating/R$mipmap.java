package com.transsion.audio.floating;

/**
 * Mipmap ids; like the other R holders, never instantiated.
 */
public final class R$mipmap {
    public static int ic_album_list = 2131755025;
    public static int ic_cover_round_placeholder = 2131755026;
    public static int ic_floating_pause = 2131755027;
    public static int ic_floating_play = 2131755028;
    public static int ic_notifaction = 2131755031;

    private R$mipmap() {
    }
}
