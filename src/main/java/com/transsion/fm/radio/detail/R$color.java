package com.transsion.fm.radio.detail;

/**
 * Static but not final, so it is not a compile-time constant.
 */
public final class R$color {
    public static int favorite_button_text_color = 2131099933;

    private R$color() {
    }
}
