package com.transsion.upgradesdk;

/**
 * Drawable resource ids for the upgrade dialog icon and its backgrounds.
 */
public final class R$drawable {
    public static int icon_update_sdk_default = 2131231583;
    public static int upgrade_dialog_icon_bg = 2131232315;
    public static int upgrade_round_corner_white_20dp = 2131232316;
    public static int upgrade_round_corner_white_24dp = 2131232317;

    private R$drawable() {
    }
}
