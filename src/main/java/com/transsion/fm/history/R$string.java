package com.transsion.fm.history;

/**
 * @noinspection ALL
 */
public final class R$string {
    /**
     * Must equal the packaged string resource's id.
     */
    public static int history_edit_history = 0x7f13025c;

    private R$string() {
    }
}
