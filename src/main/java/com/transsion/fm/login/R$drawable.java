package com.transsion.fm.login;

/**
 * Drawable ids for this module. The fields are not final, so they cannot serve as switch case
 * labels.
 */
public final class R$drawable {
    public static int login_arrow_down = 2131231603;
    public static int login_button_module_5 = 2131231604;
    public static int login_email_icon = 2131231605;
    public static int login_google_icon = 2131231606;
    public static int login_phone_pwd_eye = 2131231607;
    public static int login_phone_pwd_eye_select = 2131231608;
    public static int login_phone_pwd_eye_unselect = 2131231609;
    public static int login_shape_google_btn_bg = 2131231610;
    public static int login_shape_like_activity = 2131231611;

    /**
     * Holds only static ids; never instantiated.
     */
    private R$drawable() {
    }
}
