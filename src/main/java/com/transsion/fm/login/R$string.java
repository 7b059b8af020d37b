package com.transsion.fm.login;

/**
 * String ids for this module. Each field holds a resource id, not the text itself, so callers must
 * resolve it through resources. The fields are non-final and cannot be switch case labels. Names
 * such as login_verifcation_err are spelled exactly as callers reference them.
 */
public final class R$string {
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

    /**
     * Holds only static ids; never instantiated.
     */
    private R$string() {
    }
}
