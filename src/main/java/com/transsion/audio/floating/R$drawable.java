package com.transsion.audio.floating;

/**
 * Drawable ids; non-final, so callers read them rather than inlining constants.
 */
public final class R$drawable {
    public static int bg_floating_view = 2131231124;
    public static int ic_fm_notify = 2131231424;
    public static int ic_fm_notify_round = 2131231425;

    private R$drawable() {
    }
}
