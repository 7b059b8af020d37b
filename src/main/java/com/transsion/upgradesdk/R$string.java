package com.transsion.upgradesdk;

/**
 * String resource ids. Each int only identifies an entry, so resolve it with Resources.getString
 * before display.
 */
public final class R$string {
    public static int upgrade_sdk_text_details = 2131953056;
    public static int upgrade_sdk_text_later = 2131953057;
    public static int upgrade_sdk_text_later_force = 2131953058;
    public static int upgrade_sdk_text_new_version = 2131953059;
    public static int upgrade_sdk_text_size = 2131953060;
    public static int upgrade_sdk_text_title = 2131953061;
    public static int upgrade_sdk_text_update = 2131953062;
    public static int upgrade_sdk_text_version = 2131953063;

    private R$string() {
    }
}
