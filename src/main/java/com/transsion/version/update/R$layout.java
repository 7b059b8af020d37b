package com.transsion.version.update;

public final class R$layout {
    /**
     * Layout resource ids for the two update dialog variants.
     */
    public static int dialog_update_layout = 2131558582;
    public static int dialog_update_layout_white_theme = 2131558583;

    private R$layout() {
    }
}
