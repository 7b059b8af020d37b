package com.transsion.fm.me;

/**
 * String resource ids for this module. Each value only identifies a string; the text comes from
 * resolving the id through the app's Resources, so it can vary with locale.
 */
public final class R$string {

    public static int contact_us_join_button = 2131952018;
    public static int contact_us_name = 2131952019;
    public static int favorite_edit_favorite = 2131952144;
    /**
     * This is an id only. The address text lives in the string resource and can differ between
     * locales.
     */
    public static int feedback_email_address = 2131952149;
    public static int feedback_email_anonymous = 2131952150;
    public static int feedback_email_des = 2131952151;
    public static int feedback_email_hint = 2131952152;
    public static int feedback_email_tips = 2131952153;
    public static int feedback_issue_title = 2131952154;
    public static int feedback_issues_tips = 2131952155;
    /**
     * This is the id of a string resource, not a length limit. Any number has to come from the
     * resolved text.
     */
    public static int feedback_max_len = 2131952156;
    public static int feedback_que_hint = 2131952157;
    public static int feedback_que_tips = 2131952158;
    public static int feedback_que_title = 2131952159;
    public static int feedback_screen_des = 2131952160;
    public static int feedback_screen_tips = 2131952161;
    public static int feedback_screen_title = 2131952162;
    public static int feedback_submit = 2131952163;
    public static int feedback_tips_send = 2131952164;
    public static int me_edit_profile_hint = 2131952448;
    public static int me_edit_profile_title = 2131952449;
    public static int me_edit_user_title = 2131952450;
    public static int me_edit_your_name = 2131952451;
    public static int me_edit_your_name_hint = 2131952452;
    public static int me_feedback_tips_failed = 2131952453;
    public static int me_feedback_tips_success = 2131952454;
    public static int me_lab_push_test = 2131952455;
    public static int me_lab_radio_link_cancel = 2131952456;
    public static int me_lab_radio_link_default_title = 2131952457;
    public static int me_lab_radio_link_desc = 2131952458;
    public static int me_lab_radio_link_empty_tip = 2131952459;
    public static int me_lab_radio_link_play = 2131952460;
    public static int me_lab_radio_link_title = 2131952461;
    public static int me_lab_test_radio_link = 2131952462;
    public static int me_logout_confirm = 2131952463;
    public static int me_menu_about_us = 2131952464;
    public static int me_menu_contact_us = 2131952465;
    public static int me_menu_feedback = 2131952466;
    public static int me_menu_log_out = 2131952467;
    public static int me_menu_login = 2131952468;
    public static int me_menu_login_enjoy_tips = 2131952469;
    public static int me_menu_login_tips = 2131952470;
    public static int me_menu_my_podcasts = 2131952471;
    public static int me_menu_my_podcasts_upload = 2131952472;
    public static int me_menu_settings = 2131952473;
    public static int me_privacy_policy = 2131952474;
    public static int me_settings_ai_character_desc = 2131952475;
    public static int me_settings_ai_character_title = 2131952476;
    public static int me_settings_preferences = 2131952477;
    public static int me_settings_today_selection_desc = 2131952478;
    public static int me_settings_today_selection_title = 2131952479;
    public static int me_user_agreement = 2131952480;
    public static int new_version = 2131952552;
    public static int profile_confirm_exit = 2131952656;
    public static int profile_confirm_exit_discard = 2131952657;
    public static int profile_confirm_exit_keep = 2131952658;
    public static int profile_mine_des = 2131952659;
    public static int profile_saved_success = 2131952660;
    public static int profile_setting_check_update_tip = 2131952661;
    public static int profile_upload_fails = 2131952662;
    public static int user_setting_update = 2131953064;

    private R$string() {
    }
}
