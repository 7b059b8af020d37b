package com.transsion.version.update;

/**
 * View ids for the update dialog. iv_icon, layout_bottom and scrollView equal the upgradesdk ids
 * of the same names.
 */
public final class R$id {
    public static int btSkip = 2131362047;
    public static int btUpdate = 2131362048;
    public static int iv_icon = 2131362774;
    public static int layout_bottom = 2131362852;
    public static int scrollView = 2131363778;
    public static int tvDetails = 2131364112;
    public static int tvName = 2131364126;
    public static int tvSize = 2131364134;
    public static int tvTitle = 2131364140;
    public static int tvVersion = 2131364143;

    private R$id() {
    }
}
