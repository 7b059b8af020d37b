package com.transsion.fm.login;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Drawable ids for this module. The fields are not final, so they cannot serve as switch case
     * labels.
     */
    public static final class drawable {
        /**
         * Holds only static ids; never instantiated.
         */
        private drawable() {
        }

        public static int login_arrow_down = 2131231603;
        public static int login_button_module_5 = 2131231604;
        public static int login_email_icon = 2131231605;
        public static int login_google_icon = 2131231606;
        public static int login_phone_pwd_eye = 2131231607;
        public static int login_phone_pwd_eye_select = 2131231608;
        public static int login_phone_pwd_eye_unselect = 2131231609;
        public static int login_shape_google_btn_bg = 2131231610;
        public static int login_shape_like_activity = 2131231611;
    }

    /**
     * View ids for this module. Values within the type rise in step with name order. Because the
     * fields are not final, code must use them in if-chains rather than switch cases.
     */
    public static final class id {
        /**
         * Holds only static ids; never instantiated.
         */
        private id() {
        }

        public static int btn_back = 2131362080;
        public static int btn_clear = 2131362086;
        public static int btn_email = 2131362095;
        public static int btn_email_login = 2131362096;
        public static int btn_eye = 2131362097;
        public static int btn_gp_login = 2131362100;
        public static int btn_login = 2131362104;
        public static int btn_next = 2131362107;
        public static int btn_phone_login = 2131362109;
        public static int btn_resend = 2131362116;
        public static int code = 2131362205;
        public static int et_code = 2131362392;
        public static int et_email = 2131362394;
        public static int et_mail = 2131362396;
        public static int et_phone = 2131362397;
        public static int et_pwd = 2131362398;
        public static int fl_content = 2131362523;
        public static int index_layout = 2131362689;
        public static int index_tv = 2131362690;
        public static int iv_arrow = 2131362749;
        public static int line = 2131362886;
        public static int ll_close = 2131362921;
        public static int ll_input = 2131362934;
        public static int login_bottom_navigation = 2131362971;
        public static int name = 2131363289;
        public static int recycler_view = 2131363678;
        public static int rl_login = 2131363719;
        public static int side_bar = 2131363825;
        public static int tv_code_tips = 2131364168;
        public static int tv_forget_pwd = 2131364204;
        public static int tv_log_in = 2131364229;
        public static int tv_phone_country_code = 2131364242;
        public static int tv_privacy = 2131364247;
        public static int tv_tips = 2131364308;
        public static int tv_title = 2131364309;
        public static int tv_welcome = 2131364326;
        public static int v_line = 2131364384;
        public static int view_blank = 2131364406;
    }

    /**
     * Layout ids for this module. These are non-final, so they are read at run time rather than
     * inlined as constants.
     */
    public static final class layout {
        /**
         * Holds only static ids; never instantiated.
         */
        private layout() {
        }

        public static int login_activity = 2131558734;
        public static int login_activity_email = 2131558735;
        public static int login_activity_email_pwd = 2131558736;
        public static int login_activity_like = 2131558737;
        public static int login_activity_phone_code = 2131558738;
        public static int login_activity_phone_pwd = 2131558739;
        public static int login_activity_phone_set_pwd = 2131558740;
        public static int login_activity_sel_country = 2131558741;
        public static int login_fragment_phone = 2131558742;
        public static int login_item_country = 2131558743;
    }

    /**
     * String ids for this module. Each field holds a resource id, not the text itself, so callers must
     * resolve it through resources. The fields are non-final and cannot be switch case labels. Names
     * such as login_verifcation_err are spelled exactly as callers reference them.
     */
    public static final class string {
        /**
         * Holds only static ids; never instantiated.
         */
        private string() {
        }

        public static int google_client_token = 2131952207;
        public static int login_account_err = 2131952254;
        public static int login_continue_with_email = 2131952255;
        public static int login_continue_with_gp = 2131952256;
        public static int login_email_code_tips = 2131952257;
        public static int login_email_err = 2131952258;
        public static int login_email_not_exist = 2131952259;
        public static int login_enter_phone_number = 2131952260;
        public static int login_existed = 2131952261;
        public static int login_incorrect_pwd = 2131952262;
        public static int login_log_in = 2131952263;
        public static int login_net_err = 2131952264;
        public static int login_next = 2131952265;
        public static int login_or = 2131952266;
        public static int login_phone_code_enter = 2131952267;
        public static int login_phone_code_hint = 2131952268;
        public static int login_phone_code_resend = 2131952269;
        public static int login_phone_code_tips = 2131952270;
        public static int login_phone_err = 2131952271;
        public static int login_phone_not_exist = 2131952272;
        public static int login_privacy = 2131952273;
        public static int login_pwd_done = 2131952274;
        public static int login_pwd_err = 2131952275;
        public static int login_pwd_forget = 2131952276;
        public static int login_pwd_hint = 2131952277;
        public static int login_pwd_max_len_tips = 2131952278;
        public static int login_pwd_rule = 2131952279;
        public static int login_pwd_set_hint = 2131952280;
        public static int login_pwd_set_new = 2131952281;
        public static int login_pwd_set_now = 2131952282;
        public static int login_pwd_set_success = 2131952283;
        public static int login_seconds = 2131952284;
        public static int login_select_country = 2131952285;
        public static int login_select_country_code = 2131952286;
        public static int login_select_country_code_tips = 2131952287;
        public static int login_send_code = 2131952288;
        public static int login_sign_up_for_app = 2131952289;
        public static int login_sign_up_now = 2131952290;
        public static int login_sign_up_privacy = 2131952291;
        public static int login_sign_up_success = 2131952292;
        public static int login_success = 2131952293;
        public static int login_use_email_continue = 2131952294;
        public static int login_user_agreement = 2131952295;
        public static int login_verifcation_err = 2131952296;
        public static int login_verify = 2131952297;
        public static int login_verify_code_tips = 2131952298;
        public static int login_with_email = 2131952299;
        public static int login_with_phone = 2131952300;
        public static int login_your_phone_number = 2131952301;
    }
}
