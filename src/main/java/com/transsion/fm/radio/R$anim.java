package com.transsion.fm.radio;

/**
 * Animation resource IDs. The private constructor means this class is never instantiated.
 */
public final class R$anim {
    public static int activity_player_open_enter = 2130771980;
    public static int activity_player_open_exit = 2130771981;
    public static int fm_radio_none = 2130772004;

    private R$anim() {
    }
}
