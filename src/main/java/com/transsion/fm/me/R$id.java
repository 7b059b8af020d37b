package com.transsion.fm.me;

/**
 * View id resources for this module's layouts. The fields are public, static and not final, so any
 * code can overwrite them, and every read sees the current value. Because they are not constants,
 * switch statements on view ids cannot use them as case labels and must use if-chains instead.
 */
public final class R$id {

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

    private R$id() {
    }
}
