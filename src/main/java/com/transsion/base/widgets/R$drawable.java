package com.transsion.base.widgets;

/**
 * Ids have gaps, for example 2131231151 followed by 2131231171. Only the four icon_error_* ids run
 * consecutively, from 2131231576.
 */
public final class R$drawable {
    public static int bg_more_bottom_dialog = 2131231151;

    public static int bg_rectangle_radius_6 = 2131231171;

    public static int bg_rectangle_radius_8 = 2131231172;

    public static int bg_tag_flow_item = 2131231182;

    public static int ic_loading_progress_bar = 2131231458;

    public static int ic_toast_failed = 2131231559;

    public static int ic_toast_success = 2131231560;

    public static int icon_error_no_content = 2131231576;

    public static int icon_error_no_network = 2131231577;

    public static int icon_error_no_result = 2131231578;

    public static int icon_error_server_error = 2131231579;

    public static int icon_play_white = 2131231582;

    private R$drawable() {
    }
}
