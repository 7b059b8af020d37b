package com.transsion.base.widgets;

/**
 * View ids for findViewById and binding classes. They are not final, so branching on a view id
 * needs if-else rather than switch. Similar names are distinct ids: tv_title is 2131364309 and
 * tv_titleText is 2131364310, and findViewById with the wrong one returns null.
 */
public final class R$id {
    public static int cb = 2131362150;

    public static int center = 2131362159;

    public static int cl_titleBar = 2131362194;

    public static int default_error_button = 2131362274;

    public static int default_error_content = 2131362275;

    public static int default_error_icon = 2131362276;

    public static int default_error_title = 2131362277;

    public static int dialog_bottom_divider = 2131362292;

    public static int ivLoading = 2131362737;

    public static int iv_arrow = 2131362749;

    public static int iv_avatar = 2131362750;

    public static int iv_back = 2131362751;

    public static int iv_close = 2131362758;

    public static int iv_icon = 2131362774;

    public static int iv_menu = 2131362782;

    public static int ll_download_inner = 2131362929;

    public static int load_view = 2131362954;

    public static int recycler_view = 2131363678;

    public static int start = 2131363872;

    public static int tvDialogBottomCancel = 2131364113;

    public static int tvDialogBottomItem = 2131364114;

    public static int tv_complete = 2131364171;

    public static int tv_err = 2131364199;

    public static int tv_left = 2131364224;

    public static int tv_menu = 2131364230;

    public static int tv_msg = 2131364233;

    public static int tv_no_more = 2131364236;

    public static int tv_profile_name = 2131364248;

    public static int tv_right = 2131364265;

    public static int tv_tag = 2131364301;

    public static int tv_tips = 2131364308;

    public static int tv_title = 2131364309;

    public static int tv_titleText = 2131364310;

    public static int tv_uploaded = 2131364321;

    public static int view_line = 2131364410;

    public static int view_red = 2131364416;

    private R$id() {
    }
}
