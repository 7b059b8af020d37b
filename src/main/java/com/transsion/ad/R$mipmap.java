package com.transsion.ad;

/**
 * Mipmap ids. They ascend with the names in character order: ad_volume_off_02 (2131755015)
 * precedes ad_volumeoff (2131755017) because '_' sorts before 'o'.
 */
public final class R$mipmap {
    public static int ad_close = 2131755008;
    public static int ad_irregular_close = 2131755009;
    public static int ad_member_arrow_right = 2131755010;
    public static int ad_video_01 = 2131755011;
    public static int ad_video_02 = 2131755012;
    public static int ad_video_03 = 2131755013;
    public static int ad_video_04 = 2131755014;
    public static int ad_volume_off_02 = 2131755015;
    public static int ad_volume_on_02 = 2131755016;
    public static int ad_volumeoff = 2131755017;
    public static int ad_volumeon = 2131755018;
    public static int banner_ad = 2131755019;
    public static int ic_ad_close = 2131755024;

    private R$mipmap() {
    }
}
