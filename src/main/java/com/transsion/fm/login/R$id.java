package com.transsion.fm.login;

/**
 * View ids for this module. Values within the type rise in step with name order. Because the
 * fields are not final, code must use them in if-chains rather than switch cases.
 */
public final class R$id {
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

    /**
     * Holds only static ids; never instantiated.
     */
    private R$id() {
    }
}
