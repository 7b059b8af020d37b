package com.transsion.ad;

/**
 * String ids. The text for an id is resolved against the current locale at lookup, e.g. through
 * Resources.getString.
 */
public final class R$string {
    public static int ad = 2131951856;
    public static int ad_close_ad = 2131951857;
    public static int ad_close_ad_2 = 2131951858;
    public static int ad_close_desc = 2131951859;
    public static int ad_more_details = 2131951861;
    public static int ad_no_network = 2131951862;
    public static int ad_resume_ad = 2131951863;
    public static int ad_skip = 2131951864;
    public static int skip_ad = 2131952829;

    private R$string() {
    }
}
