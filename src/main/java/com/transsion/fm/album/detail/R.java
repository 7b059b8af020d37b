package com.transsion.fm.album.detail;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Drawable resource ids for this module; refer to the field, not the literal number, when loading
     * one.
     */
    public static final class drawable {
        /**
         * Holds only static ids, so it is never instantiated.
         */
        private drawable() {
        }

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
    }

    /**
     * View ids for this module's layouts; look a view up by the field that matches the id used in its
     * layout.
     */
    public static final class id {
        /**
         * Holds only static ids, so it is never instantiated.
         */
        private id() {
        }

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
    }

    /**
     * Layout resource ids for this module's activity, dialogs, list items and empty or default states.
     */
    public static final class layout {
        /**
         * Holds only static ids, so it is never instantiated.
         */
        private layout() {
        }

        public static int activity_album_detail = 2131558448;
        public static int dialog_album_detail = 2131558562;
        public static int dialog_mobile_data_usage_confirm = 2131558574;
        public static int dialog_sound_download = 2131558579;
        public static int item_album_detail_sound = 2131558645;
        public static int item_download_sound = 2131558656;
        public static int item_download_tab = 2131558657;
        public static int layout_album_detail_default = 2131558704;
        public static int layout_album_detail_no_result = 2131558705;
    }

    /**
     * String resource ids; AlbumDetailActions reads the upload-episode, delete-collection and
     * delete-sound labels from here through getString.
     */
    public static final class string {
        /**
         * Holds only static ids, so it is never instantiated.
         */
        private string() {
        }

        public static int album_detail_action_delete_collection = 2131951870;
        public static int album_detail_action_delete_sound = 2131951871;
        public static int album_detail_action_download = 2131951872;
        public static int album_detail_action_download_with_count = 2131951873;
        public static int album_detail_action_pause = 2131951874;
        public static int album_detail_action_play_all = 2131951875;
        public static int album_detail_action_resume = 2131951876;
        public static int album_detail_action_stop = 2131951877;
        public static int album_detail_action_upload_episode = 2131951878;
        public static int album_detail_action_view = 2131951879;
        public static int album_detail_delete_collection_dialog_message = 2131951880;
        public static int album_detail_delete_sound_dialog_message = 2131951881;
        public static int album_detail_dialog_details = 2131951882;
        public static int album_detail_download_downloaded = 2131951883;
        public static int album_detail_downloading_progress = 2131951884;
        public static int album_detail_episodes = 2131951885;
        public static int album_detail_feedback = 2131951886;
        public static int album_detail_mobile_data_usage_dialog_action_continue = 2131951887;
        public static int album_detail_mobile_data_usage_dialog_dont_show_message = 2131951888;
        public static int album_detail_mobile_data_usage_dialog_message = 2131951889;
        public static int album_detail_profile_empty_host_sound_subtitle = 2131951890;
        public static int album_detail_profile_empty_host_sound_title = 2131951891;
        public static int album_detail_sounds_download_dialog_action_select_all = 2131951892;
        public static int album_detail_sounds_download_dialog_total_episodes = 2131951893;
    }
}
