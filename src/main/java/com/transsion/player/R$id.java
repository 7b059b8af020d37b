package com.transsion.player;

/**
 * View IDs for this module's layouts. Each value must match the packaged resource table, or view
 * lookups find the wrong view or none.
 */
public final class R$id {
    public static int iv = 2131362714;
    public static int ivClose = 2131362733;
    public static int ivCover = 2131362734;
    public static int ivLogo = 2131362738;
    public static int ivPlayPause = 2131362739;
    public static int lineView = 2131362893;
    public static int ll_index = 2131362933;
    public static int progress = 2131363589;
    public static int tv = 2131364077;
    public static int tvDuration = 2131364116;
    public static int tvTimeConsuming = 2131364139;
    public static int tvTitle = 2131364140;
    public static int tv_app_name = 2131364152;
    public static int tv_index = 2131364212;
    public static int tv_seek = 2131364270;
    public static int tv_speed = 2131364290;

    /**
     * Holds constants only and is never instantiated.
     */
    private R$id() {
    }
}
