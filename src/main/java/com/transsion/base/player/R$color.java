package com.transsion.base.player;

/**
 * Resource id constant whose value must match the packaged resource table.
 */
public final class R$color {
    public static int player_progress_color = 2131100960;

    private R$color() {}
}
