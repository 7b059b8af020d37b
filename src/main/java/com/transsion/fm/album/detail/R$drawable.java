package com.transsion.fm.album.detail;

/**
 * Drawable resource ids for this module; refer to the field, not the literal number, when loading
 * one.
 */
public final class R$drawable {
    public static int album_detail_ic_item_more = 2131231039;
    public static int album_detail_ic_more = 2131231040;
    public static int bg_album_detail_dialog = 2131231103;
    public static int bg_detail_button = 2131231119;
    public static int bg_download_tab_selected = 2131231121;
    public static int bg_download_tab_unselected = 2131231122;
    public static int ic_album_detail_dialog_close = 2131231363;
    public static int ic_album_detail_item_download = 2131231364;
    public static int ic_album_detail_item_duration = 2131231365;
    public static int ic_album_detail_item_pause = 2131231366;
    public static int ic_album_detail_item_play = 2131231367;
    public static int ic_arrow_upward = 2131231373;
    public static int ic_detail_cover = 2131231399;
    public static int ic_detail_download = 2131231400;
    public static int ic_detail_pause = 2131231401;
    public static int ic_detail_play = 2131231402;
    public static int ic_detail_sort = 2131231403;
    public static int ic_sound_download_download = 2131231551;
    public static int selector_album_detail_checkbox = 2131232117;

    /**
     * Holds only static ids, so it is never instantiated.
     */
    private R$drawable() {
    }
}
