package com.transsion.fm.radio;

/**
 * Menu resource ID to pass to a MenuInflater.
 */
public final class R$menu {
    public static int record_more = 2131689475;

    private R$menu() {
    }
}
