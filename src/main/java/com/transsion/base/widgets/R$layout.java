package com.transsion.base.widgets;

/**
 * Layout ids for inflation. They are not final, so callers read the current value at runtime
 * rather than a copy inlined into their own code.
 */
public final class R$layout {
    public static int base_item_load_more = 2131558540;

    public static int dialog_bottom_menu = 2131558566;

    public static int dialog_loading = 2131558568;

    public static int download_view_type_list = 2131558585;

    public static int item_default_error_view = 2131558653;

    public static int item_dialog_bottom_menu = 2131558654;

    public static int libui_common_toast_layout = 2131558728;

    public static int libui_dialog_confirm_layout = 2131558729;

    public static int libui_failed_toast_layout = 2131558730;

    public static int libui_layout_title = 2131558731;

    public static int libui_success_toast_layout = 2131558732;

    public static int view_tag_flow_item = 2131559156;

    public static int view_uploader_profile = 2131559157;

    private R$layout() {
    }
}
