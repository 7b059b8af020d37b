package com.transsion.fm.me;

/**
 * Layout resource ids for this module. The fields are not final, so they are read at runtime and
 * cannot be used as switch case labels.
 */
public final class R$layout {

    public static int activity_about_us = 2131558445;
    public static int activity_favorite = 2131558466;
    public static int activity_feedback = 2131558467;
    public static int activity_laboratory = 2131558470;
    public static int activity_mcc = 2131558472;
    public static int activity_profile_center_edit = 2131558478;
    public static int activity_settings = 2131558489;
    public static int dialog_me_lab_host = 2131558569;
    public static int dialog_me_lab_info = 2131558570;
    public static int dialog_me_lab_lane = 2131558571;
    public static int dialog_me_lab_pwd = 2131558572;
    public static int dialog_me_lab_radio_link = 2131558573;
    public static int fragment_favorite = 2131558607;
    public static int fragment_favorite_tab = 2131558608;
    public static int fragment_me = 2131558614;
    public static int fragment_profile_edit_centerlayout = 2131558618;
    public static int item_favorite = 2131558658;
    public static int item_favorite_ad_tab = 2131558659;
    public static int item_favorite_tab = 2131558660;
    public static int item_feedback_img_add = 2131558661;
    public static int item_national_information_layout = 2131558669;
    public static int mine_item_header_layout = 2131558829;
    public static int mine_item_icon_layout = 2131558830;

    private R$layout() {
    }
}
