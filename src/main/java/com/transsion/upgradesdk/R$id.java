package com.transsion.upgradesdk;

/**
 * View ids. iv_icon, layout_bottom and scrollView hold the same values as the same-named ids in
 * the version update R$id.
 */
public final class R$id {
    public static int icon_stub = 2131362649;
    public static int iv_icon = 2131362774;
    public static int layout_bottom = 2131362852;
    public static int scrollView = 2131363778;
    public static int tv_cancel = 2131364166;
    public static int tv_message = 2131364231;
    public static int tv_name = 2131364234;
    public static int tv_ok = 2131364239;
    public static int tv_size = 2131364285;
    public static int tv_version = 2131364322;

    private R$id() {
    }
}
