package com.transsion.fm.radio;

/**
 * Layout resource IDs for inflation. Being non-final, they cannot appear in switch labels.
 */
public final class R$layout {
    public static int activity_record_list_layout = 2131558481;
    public static int dialog_play_schedule = 2131558575;
    public static int feedback_menu_layout = 2131558598;
    public static int fragment_common_root_layout = 2131558603;
    public static int fragment_fm_radio = 2131558609;
    public static int item_play_schedule = 2131558672;
    public static int layout_fm_action_snackbar = 2131558709;
    public static int layout_skeleton_screen_show_category = 2131558723;
    public static int no_data = 2131558880;
    public static int popup_record_success = 2131559008;
    public static int record_item_layout = 2131559061;
    public static int save_dialog = 2131559062;
    public static int view_fm_radio_list_item = 2131559150;
    public static int view_fm_radio_list_item_ad = 2131559151;
    public static int view_no_data = 2131559152;
    public static int view_rv_loading = 2131559154;
    public static int view_rv_loading_fmradio = 2131559155;

    private R$layout() {
    }
}
