package com.transsion.player;

/**
 * Drawable resource ID; the value must match the packaged resource table.
 */
public final class R$drawable {
    public static int player_download_progress_drawable = 2131232089;

    private R$drawable() {
    }
}
