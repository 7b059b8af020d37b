package com.transsion.fm.player;

/**
 * Holder for animation resource ids; the private constructor keeps it from being instantiated.
 */
public final class R$anim {
    private R$anim() {
    }

    public static int player_slide_in_bottom = 2130772086;

    /**
     * The fields are not final, so callers read them at run time instead of inlining the number.
     */
    public static int player_slide_out_bottom = 2130772087;
}
