package com.transsion.fm.album.detail;

/**
 * View ids for this module's layouts; look a view up by the field that matches the id used in its
 * layout.
 */
public final class R$id {
    public static int abl_album_detail = 2131361812;
    public static int albumUploaderView = 2131361938;
    public static int btnEmptyAction = 2131362055;
    public static int btn_bottom_cancel = 2131362081;
    public static int btn_bottom_download = 2131362082;
    public static int btn_bottom_favorite = 2131362083;
    public static int btn_bottom_play_all = 2131362084;
    public static int btn_cancel = 2131362085;
    public static int btn_continue = 2131362089;
    public static int btn_play = 2131362110;
    public static int btn_upward = 2131362123;
    public static int cb_dont_show = 2131362153;
    public static int cb_select_all = 2131362155;
    public static int cb_sound = 2131362156;
    public static int cl_album_detail_empty_view = 2131362185;
    public static int cl_main = 2131362190;
    public static int ctl_album_detail = 2131362258;
    /**
     * flEmptyView, fl_empty_view and fl_album_detail_empty_view are three separate ids with
     * different values; a lookup with the wrong one finds no view.
     */
    public static int flEmptyView = 2131362515;
    public static int fl_album_detail_empty_view = 2131362520;
    public static int fl_empty_view = 2131362525;
    public static int iv_album_cover = 2131362746;
    public static int iv_close = 2131362758;
    public static int iv_download_icon = 2131362766;
    public static int iv_play_status = 2131362794;
    public static int iv_sort = 2131362825;
    public static int iv_sound_duration = 2131362826;
    public static int layoutSelectAll = 2131362851;
    public static int layout_loading_bg = 2131362866;
    public static int layout_no_result = 2131362869;
    public static int line = 2131362886;
    public static int ll_bottom = 2131362919;
    public static int ll_download_tab = 2131362930;
    public static int ll_sounds_summary = 2131362941;
    public static int ll_top = 2131362947;
    public static int loading_bg = 2131362957;
    public static int pb_dialog_sound_download = 2131363479;
    public static int pb_download = 2131363480;
    public static int rl_main = 2131363720;
    public static int rv_sounds_list = 2131363744;
    public static int rv_top_tab = 2131363746;
    public static int scroll_description = 2131363779;
    public static int tag_flow_layout = 2131363970;
    public static int tb_album_detail = 2131363982;
    public static int tl_album_detail = 2131364042;
    /**
     * tv_albumDescription and tv_album_description are likewise distinct ids, not aliases of each
     * other.
     */
    public static int tv_albumDescription = 2131364146;
    public static int tv_album_description = 2131364147;
    public static int tv_album_title = 2131364148;
    public static int tv_detail = 2131364182;
    public static int tv_dont_show = 2131364184;
    public static int tv_download_tab_name = 2131364189;
    public static int tv_listen_progress = 2131364227;
    public static int tv_message = 2131364231;
    public static int tv_order_number = 2131364240;
    public static int tv_sound_duration = 2131364286;
    public static int tv_sound_storage = 2131364287;
    public static int tv_sound_title = 2131364288;
    public static int tv_sounds_count = 2131364289;
    public static int tv_tb_title = 2131364303;
    public static int upv_album = 2131364341;
    public static int upv_fm = 2131364342;
    public static int view_album_detail_bottom_navigation = 2131364405;

    /**
     * Holds only static ids, so it is never instantiated.
     */
    private R$id() {
    }
}
