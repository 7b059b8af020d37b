package com.transsion.fm.login;

/**
 * Layout ids for this module. These are non-final, so they are read at run time rather than
 * inlined as constants.
 */
public final class R$layout {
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

    /**
     * Holds only static ids; never instantiated.
     */
    private R$layout() {
    }
}
