package com.transsion.fm.player;

/**
 * Holder for color resource ids, looked up through these fields rather than by hard-coded numbers.
 */
public final class R$color {
    private R$color() {
    }

    public static int background_dark = 2131099756;

    public static int body_text = 2131099778;

    public static int divider = 2131099921;

    public static int gray = 2131099940;

    public static int pink = 2131100959;

    public static int popup_background = 2131100961;

    public static int progress_color = 2131100970;

    public static int title_text = 2131101090;

    /**
     * The fields are not final, so the values are read at run time instead of being inlined.
     */
    public static int white = 2131101142;
}
