package com.transsion.fm.radio;

/**
 * View IDs for findViewById. The values only identify views and carry no order.
 */
public final class R$id {
    public static int ad_native_view = 2131361906;
    public static int btn_delete = 2131362092;
    public static int cb_select = 2131362154;
    public static int cb_select_all = 2131362155;
    public static int cl_expand = 2131362189;
    public static int cs_content = 2131362257;
    public static int delete_file = 2131362279;
    public static int fm_radio_root = 2131362545;
    public static int fm_scale_bar = 2131362546;
    public static int frame_like = 2131362556;
    public static int img_headset = 2131362675;
    public static int img_like = 2131362676;
    public static int img_record = 2131362677;
    public static int img_schedule = 2131362678;
    public static int iv_back = 2131362751;
    public static int iv_clip = 2131362757;
    public static int iv_delete = 2131362763;
    public static int iv_favorite_station = 2131362771;
    public static int iv_listeners_number = 2131362779;
    public static int iv_menu = 2131362782;
    public static int iv_next_collapse = 2131362784;
    public static int iv_next_expand = 2131362785;
    public static int iv_noearphone = 2131362788;
    public static int iv_play = 2131362789;
    public static int iv_play_stop_collapse = 2131362795;
    public static int iv_play_stop_expand = 2131362796;
    public static int iv_pre_collapse = 2131362801;
    public static int iv_pre_expand = 2131362802;
    public static int iv_record_dot = 2131362805;
    public static int iv_refresh = 2131362806;
    public static int iv_select = 2131362812;
    /**
     * The numbered category IDs are not ordered by their number. For example, iv_show_category_10
     * (2131362816) sits between _1 (2131362815) and _2 (2131362817). Look each one up by field;
     * never derive one by adding an offset to category_1.
     */
    public static int iv_show_category_1 = 2131362815;
    public static int iv_show_category_10 = 2131362816;
    public static int iv_show_category_2 = 2131362817;
    public static int iv_show_category_3 = 2131362818;
    public static int iv_show_category_4 = 2131362819;
    public static int iv_show_category_5 = 2131362820;
    public static int iv_show_category_6 = 2131362821;
    public static int iv_show_category_7 = 2131362822;
    public static int iv_show_category_8 = 2131362823;
    public static int iv_show_category_9 = 2131362824;
    public static int iv_station_collapse = 2131362828;
    public static int iv_tab_fm = 2131362833;
    public static int iv_upload = 2131362835;
    public static int ll_collapse = 2131362922;
    public static int ll_delete_layout = 2131362926;
    public static int ll_des = 2131362927;
    public static int ll_expend = 2131362931;
    public static int ll_list = 2131362937;
    public static int ll_noearphone = 2131362938;
    public static int loading = 2131362955;
    public static int lottie_play = 2131362975;
    public static int rb_indicator = 2131363673;
    public static int rename_file = 2131363691;
    public static int root_view = 2131363726;
    public static int rv_record_list = 2131363741;
    public static int rv_schedule = 2131363743;
    public static int save_dialog_edittext = 2131363753;
    public static int save_to_local = 2131363756;
    public static int seek_bar = 2131363795;
    public static int shimmer_view_container = 2131363812;
    public static int station_indicator = 2131363881;
    public static int text_loading = 2131364000;
    public static int text_no_data = 2131364002;
    public static int text_refresh = 2131364004;
    public static int top_bar_layout = 2131364053;
    public static int tv_action_button = 2131364144;
    public static int tv_action_message = 2131364145;
    public static int tv_audio_duration = 2131364154;
    public static int tv_audio_size = 2131364156;
    public static int tv_audio_time = 2131364157;
    public static int tv_audio_title = 2131364158;
    public static int tv_cur_time = 2131364175;
    public static int tv_label = 2131364214;
    public static int tv_noearphone = 2131364238;
    public static int tv_record = 2131364255;
    public static int tv_record_list = 2131364256;
    public static int tv_refresh = 2131364257;
    public static int tv_schedule = 2131364268;
    public static int tv_setting = 2131364274;
    /**
     * The same ordering applies here: tv_show_category_10 is 2131364276, between _1 and _2, so no
     * arithmetic on these IDs.
     */
    public static int tv_show_category_1 = 2131364275;
    public static int tv_show_category_10 = 2131364276;
    public static int tv_show_category_2 = 2131364277;
    public static int tv_show_category_3 = 2131364278;
    public static int tv_show_category_4 = 2131364279;
    public static int tv_show_category_5 = 2131364280;
    public static int tv_show_category_6 = 2131364281;
    public static int tv_show_category_7 = 2131364282;
    public static int tv_show_category_8 = 2131364283;
    public static int tv_show_category_9 = 2131364284;
    public static int tv_station = 2131364292;
    public static int tv_station_collapse = 2131364293;
    public static int tv_station_name = 2131364294;
    public static int tv_station_unit = 2131364295;
    public static int tv_tab_fm = 2131364299;
    public static int tv_title = 2131364309;
    public static int view_pager = 2131364414;
    public static int vs_content = 2131364435;

    private R$id() {
    }
}
