package com.transsion.upgradesdk;

/**
 * Dimension resource ids, not sizes. Resolve them through Resources, for example
 * getDimensionPixelSize, before using them as pixel values.
 */
public final class R$dimen {
    public static int upgrade_dialog_radius = 2131166520;
    public static int upgrade_dialog_radius_15 = 2131166521;
    public static int upgrade_dp_12 = 2131166522;
    public static int upgrade_dp_14 = 2131166523;
    public static int upgrade_dp_16 = 2131166524;
    public static int upgrade_dp_18 = 2131166525;
    public static int upgrade_dp_2 = 2131166526;
    public static int upgrade_dp_20 = 2131166527;
    public static int upgrade_dp_24 = 2131166528;
    public static int upgrade_dp_4 = 2131166529;
    public static int upgrade_dp_55 = 2131166530;
    public static int upgrade_dp_56 = 2131166531;
    public static int upgrade_dp_64 = 2131166532;
    public static int upgrade_dp_8 = 2131166533;
    public static int upgrade_dp_9 = 2131166534;

    private R$dimen() {
    }
}
