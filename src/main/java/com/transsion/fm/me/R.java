package com.transsion.fm.me;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Drawable resource ids for this module. The fields are static but not final, so they are not
     * compile-time constants and cannot be used as switch case labels.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int bg_me_avatar_placeholder = 2131231150;
        public static int bg_radius_6_module_6 = 2131231163;
        public static int bg_radius_bottom_6_module_6 = 2131231164;
        public static int bg_radius_top_6_module_6 = 2131231165;
        public static int ic_me_about = 2131231462;
        public static int ic_me_cancel_favorite = 2131231463;
        public static int ic_me_change_image = 2131231464;
        public static int ic_me_contact = 2131231465;
        public static int ic_me_download = 2131231467;
        public static int ic_me_favorite = 2131231468;
        public static int ic_me_feedback = 2131231469;
        public static int ic_me_history = 2131231470;
        public static int ic_me_lab = 2131231471;
        public static int ic_me_log_out = 2131231472;
        public static int ic_me_podcast = 2131231473;
        public static int ic_me_settings = 2131231474;
        public static int ic_me_whats_app = 2131231475;
        public static int user_setting_arrow = 2131232318;
    }

    /**
     * View id resources for this module's layouts. The fields are public, static and not final, so any
     * code can overwrite them, and every read sees the current value. Because they are not constants,
     * switch statements on view ids cannot use them as case labels and must use if-chains instead.
     */
    public static final class id {
        private id() {
        }

        public static int ad_native_view = 2131361906;
        public static int aiCharacterContainer = 2131361934;
        public static int aiCharacterDesc = 2131361935;
        public static int aiCharacterSwitch = 2131361936;
        public static int aiCharacterTitle = 2131361937;
        public static int arrowIV = 2131361975;
        public static int avatarIV = 2131361998;
        public static int bgView = 2131362012;
        public static int bottom = 2131362031;
        public static int btnCustomInformation = 2131362054;
        public static int btnReset = 2131362074;
        public static int btn_back = 2131362080;
        public static int btn_cancel = 2131362085;
        public static int btn_close = 2131362087;
        public static int btn_copy = 2131362090;
        public static int btn_custom_lane = 2131362091;
        public static int btn_ok = 2131362108;
        public static int btn_play = 2131362110;
        public static int btn_save = 2131362119;
        public static int checkUpdate = 2131362168;
        public static int desTv = 2131362282;
        public static int divider = 2131362310;
        public static int emailCB = 2131362357;
        public static int emailDesTV = 2131362358;
        public static int emailET = 2131362359;
        public static int emailTipsTV = 2131362364;
        public static int et = 2131362389;
        public static int et_custom_lane = 2131362393;
        public static int et_pwd = 2131362398;
        public static int et_radio_link = 2131362399;
        public static int favorite_bottom_divider = 2131362466;
        public static int favorite_bottom_linear = 2131362467;
        public static int favorite_edit_cancel = 2131362468;
        public static int favorite_edit_confirm = 2131362469;
        public static int favorite_empty_view = 2131362470;
        public static int favorite_item_album_count = 2131362471;
        public static int favorite_item_checkbox = 2131362472;
        public static int favorite_item_cover = 2131362473;
        public static int favorite_item_description = 2131362474;
        public static int favorite_item_edit_click_area = 2131362475;
        public static int favorite_item_play = 2131362476;
        public static int favorite_item_progress = 2131362477;
        public static int favorite_item_title = 2131362478;
        public static int favorite_progress_bar = 2131362479;
        public static int favorite_tab_progress_bar = 2131362480;
        public static int favorite_tab_rv = 2131362481;
        public static int favorite_tabs = 2131362482;
        public static int favorite_title_layout = 2131362483;
        public static int favorite_view_pager = 2131362484;
        public static int feedbackIssueCompose = 2131362485;
        public static int feedbackIssueLinear = 2131362486;
        public static int feedback_title = 2131362487;
        public static int fl_content = 2131362523;
        public static int fragment_container = 2131362554;
        public static int history_fragment = 2131362616;
        public static int icIV = 2131362638;
        public static int issuesTipsTV = 2131362708;
        public static int iv_arrow = 2131362749;
        public static int line = 2131362886;
        public static int llRoot = 2131362914;
        public static int load_view = 2131362954;
        public static int main = 2131362985;
        public static int me_about_us_agreement = 2131363226;
        public static int me_about_us_logo = 2131363227;
        public static int me_about_us_menu_liner = 2131363228;
        public static int me_about_us_name = 2131363229;
        public static int me_about_us_privacy = 2131363230;
        public static int me_about_us_toolbar = 2131363231;
        public static int me_about_us_version = 2131363232;
        public static int me_main_recycler = 2131363233;
        public static int nameTv = 2131363292;
        public static int preferencesLabel = 2131363577;
        public static int progress_bar = 2131363591;
        public static int queNumTV = 2131363659;
        public static int queTipsTV = 2131363660;
        public static int questionET = 2131363661;
        public static int rv = 2131363732;
        public static int screenDesTV = 2131363772;
        public static int screenRV = 2131363773;
        public static int screenTipsTV = 2131363774;
        /**
         * scrollView and scrollview differ only in letter case but are separate ids with different
         * values. Code must use the exact name that matches the layout.
         */
        public static int scrollView = 2131363778;
        public static int scrollview = 2131363782;
        public static int settingsTitle = 2131363809;
        public static int submitTV = 2131363935;
        public static int tab_divider = 2131363954;
        public static int test_ad_entrance = 2131363983;
        public static int til_pwd = 2131364017;
        public static int titleTv = 2131364032;
        /**
         * The today-selection views have their own container, title, description and switch ids. Each
         * must be looked up separately.
         */
        public static int todaySelectionContainer = 2131364043;
        public static int todaySelectionDesc = 2131364044;
        public static int todaySelectionSwitch = 2131364045;
        public static int todaySelectionTitle = 2131364046;
        public static int tvChannel = 2131364101;
        public static int tvCountry = 2131364106;
        public static int tvCountryCode = 2131364107;
        public static int tvHttpHost = 2131364118;
        public static int tvIso = 2131364121;
        public static int tvKillApp = 2131364122;
        public static int tvLoginArrow = 2131364124;
        public static int tvMcc = 2131364125;
        public static int tvPushTest = 2131364132;
        public static int tvTestAd = 2131364137;
        public static int tvTestRadioLink = 2131364138;
        public static int tv_app_info = 2131364151;
        public static int tv_content = 2131364173;
        public static int tv_host_cur = 2131364209;
        public static int tv_host_dev = 2131364210;
        public static int tv_host_online = 2131364211;
        public static int tv_lane = 2131364215;
        /**
         * The five lane ids are separate fields, so code that handles them as a group has to list each
         * one.
         */
        public static int tv_lane_1 = 2131364216;
        public static int tv_lane_2 = 2131364217;
        public static int tv_lane_3 = 2131364218;
        public static int tv_lane_4 = 2131364219;
        public static int tv_lane_5 = 2131364220;
        public static int tv_lane_cur = 2131364221;
        public static int tv_reset = 2131364261;
        public static int tv_select_brand = 2131364273;
        public static int tv_tips = 2131364308;
        public static int tv_title = 2131364309;
        public static int user_head = 2131364348;
        public static int user_nickname_edit = 2131364349;
        public static int user_nickname_edit_linear = 2131364350;
        public static int user_profile_edit = 2131364351;
        public static int user_profile_edit_char_count = 2131364352;
    }

    /**
     * Layout resource ids for this module. The fields are not final, so they are read at runtime and
     * cannot be used as switch case labels.
     */
    public static final class layout {
        private layout() {
        }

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
    }

    /**
     * String resource ids for this module. Each value only identifies a string; the text comes from
     * resolving the id through the app's Resources, so it can vary with locale.
     */
    public static final class string {
        private string() {
        }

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
    }
}
