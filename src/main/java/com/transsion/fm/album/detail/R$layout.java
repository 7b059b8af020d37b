package com.transsion.fm.album.detail;

/**
 * Layout resource ids for this module's activity, dialogs, list items and empty or default states.
 */
public final class R$layout {
    public static int activity_album_detail = 2131558448;
    public static int dialog_album_detail = 2131558562;
    public static int dialog_mobile_data_usage_confirm = 2131558574;
    public static int dialog_sound_download = 2131558579;
    public static int item_album_detail_sound = 2131558645;
    public static int item_download_sound = 2131558656;
    public static int item_download_tab = 2131558657;
    public static int layout_album_detail_default = 2131558704;
    public static int layout_album_detail_no_result = 2131558705;

    /**
     * Holds only static ids, so it is never instantiated.
     */
    private R$layout() {
    }
}
