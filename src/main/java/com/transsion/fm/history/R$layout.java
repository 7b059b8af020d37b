package com.transsion.fm.history;

/**
 * @noinspection ALL
 */
public final class R$layout {
    /**
     * Layout ids written in hex. Each must equal the packaged resource's id.
     */
    public static int activity_history = 0x7f0d0045;
    public static int fragment_history_tab = 0x7f0d00d3;
    public static int item_history_tab = 0x7f0d0108;
    public static int fragment_history = 0x7f0d00d2;
    public static int item_history_ad_tab = 0x7f0d0107;

    private R$layout() {
    }
}
