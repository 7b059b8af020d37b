package com.transsion.version.update;

public final class R$color {
    /**
     * Color resource ids, not ARGB values. Resolve them through Resources first.
     */
    public static int black = 2131099765;
    public static int update_bg_07 = 2131101122;
    public static int update_brand = 2131101123;
    public static int update_dialog_skip_text_color = 2131101124;
    public static int update_module_02 = 2131101125;
    public static int update_text_01 = 2131101126;

    private R$color() {
    }
}
