package com.transsion.base.widgets;

/**
 * Fields are in name order, not id order, and ids have gaps: dp_28 is 2131165427 and dp_32 is
 * 2131165431.
 */
public final class R$dimen {
    public static int dp_1 = 2131165413;

    public static int dp_10 = 2131165414;

    public static int dp_11 = 2131165415;

    public static int dp_12 = 2131165416;

    public static int dp_120 = 2131165417;

    public static int dp_14 = 2131165418;

    public static int dp_16 = 2131165419;

    public static int dp_160 = 2131165420;

    public static int dp_18 = 2131165421;

    public static int dp_2 = 2131165422;

    public static int dp_20 = 2131165423;

    public static int dp_21_5 = 2131165424;

    public static int dp_24 = 2131165425;

    public static int dp_240 = 2131165426;

    public static int dp_28 = 2131165427;

    public static int dp_280 = 2131165428;

    public static int dp_32 = 2131165431;

    public static int dp_34 = 2131165432;

    public static int dp_36 = 2131165433;

    public static int dp_4 = 2131165434;

    public static int dp_40 = 2131165436;

    public static int dp_41 = 2131165437;

    public static int dp_42 = 2131165438;

    public static int dp_44 = 2131165439;

    public static int dp_48 = 2131165440;

    /**
     * Its id 2131165435 falls between dp_4 (2131165434) and dp_40 (2131165436), although it is
     * declared after dp_48.
     */
    public static int dp_4_5 = 2131165435;

    public static int dp_55 = 2131165442;

    public static int dp_56 = 2131165443;

    public static int dp_6 = 2131165444;

    public static int dp_64 = 2131165445;

    public static int dp_70 = 2131165446;

    public static int dp_8 = 2131165447;

    public static int dp_80 = 2131165448;

    private R$dimen() {
    }
}
