package com.transsion.version.update;

public final class R$drawable {
    /**
     * Drawable resource ids for the update dialog backgrounds.
     */
    public static int bg_clear_dialog = 2131231111;
    public static int bg_update_dialog_white_round = 2131231189;
    public static int update_bg_scrollview_bottom = 2131232313;
    public static int update_bg_scrollview_top = 2131232314;

    private R$drawable() {
    }
}
