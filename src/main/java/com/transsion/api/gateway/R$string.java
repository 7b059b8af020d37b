package com.transsion.api.gateway;

/**
 * Holds the integer ids of string resources, resolved through Context.getString or
 * Resources.getText. The class serves only as a namespace for static fields.
 */
public final class R$string {
    /**
     * The private constructor means the class is never instantiated.
     */
    private R$string() {}

    /**
     * Type byte 0x13 marks string resources, so 0x7f1300d3 splits into package 0x7f, type 0x13 and
     * entry 0x00d3. Layout and string ids differ only in that byte, and both are plain int.
     * Passing one kind where the other is expected therefore compiles and fails only at lookup.
     */
    public static int abc_action_bar_home_description = 0x7f1300d3;
    public static int abc_action_bar_up_description = 0x7f1300d4;
    public static int abc_action_menu_overflow_description = 0x7f1300d5;
    public static int abc_action_mode_done = 0x7f1300d6;
    public static int abc_activity_chooser_view_see_all = 0x7f1300d7;
    public static int abc_activitychooserview_choose_application = 0x7f1300d8;
    public static int abc_capital_off = 0x7f1300d9;
    public static int abc_capital_on = 0x7f1300da;
    public static int abc_menu_alt_shortcut_label = 0x7f1300db;
    public static int abc_menu_ctrl_shortcut_label = 0x7f1300dc;
    public static int abc_menu_delete_shortcut_label = 0x7f1300dd;
    public static int abc_menu_enter_shortcut_label = 0x7f1300de;
    public static int abc_menu_function_shortcut_label = 0x7f1300df;
    public static int abc_menu_meta_shortcut_label = 0x7f1300e0;
    public static int abc_menu_shift_shortcut_label = 0x7f1300e1;
    public static int abc_menu_space_shortcut_label = 0x7f1300e2;
    public static int abc_menu_sym_shortcut_label = 0x7f1300e3;
    public static int abc_prepend_shortcut_label = 0x7f1300e4;
    public static int abc_search_hint = 0x7f1300e5;
    public static int abc_searchview_description_clear = 0x7f1300e6;
    public static int abc_searchview_description_query = 0x7f1300e7;
    public static int abc_searchview_description_search = 0x7f1300e8;
    public static int abc_searchview_description_submit = 0x7f1300e9;
    public static int abc_searchview_description_voice = 0x7f1300ea;
    public static int abc_shareactionprovider_share_with = 0x7f1300eb;
    public static int abc_shareactionprovider_share_with_application = 0x7f1300ec;
    public static int abc_toolbar_collapse_description = 0x7f1300ed;
    /**
     * The entries jump from 0x7f1300ed to 0x7f13011f. Ids carry no arithmetic relation to each
     * other, so each must be taken from its own field.
     */
    public static int appbar_scrolling_view_behavior = 0x7f13011f;
    public static int bottom_sheet_behavior = 0x7f130140;
    public static int character_counter_content_description = 0x7f13015b;
    public static int character_counter_overflowed_content_description = 0x7f13015c;
    public static int character_counter_pattern = 0x7f13015d;
    public static int clear_text_end_icon_content_description = 0x7f13015f;
    public static int error_icon_content_description = 0x7f1301d1;
    public static int exposed_dropdown_menu_content_description = 0x7f130207;
    public static int fab_transformation_scrim_behavior = 0x7f130208;
    public static int fab_transformation_sheet_behavior = 0x7f130209;
    public static int hide_bottom_view_on_scroll_behavior = 0x7f130253;
    public static int icon_content_description = 0x7f13026c;
    public static int item_view_role_description = 0x7f130277;
    public static int material_slider_range_end = 0x7f130309;
    public static int material_slider_range_start = 0x7f13030a;
    public static int mtrl_badge_numberless_content_description = 0x7f130361;
    public static int mtrl_chip_close_icon_content_description = 0x7f13036d;
    public static int mtrl_exceed_max_badge_number_content_description = 0x7f13036e;
    public static int mtrl_exceed_max_badge_number_suffix = 0x7f13036f;
    public static int mtrl_picker_a11y_next_month = 0x7f130370;
    public static int mtrl_picker_a11y_prev_month = 0x7f130371;
    public static int mtrl_picker_announce_current_selection = 0x7f130373;
    public static int mtrl_picker_cancel = 0x7f130375;
    public static int mtrl_picker_confirm = 0x7f130376;
    public static int mtrl_picker_date_header_selected = 0x7f130377;
    public static int mtrl_picker_date_header_title = 0x7f130378;
    public static int mtrl_picker_date_header_unselected = 0x7f130379;
    public static int mtrl_picker_day_of_week_column_header = 0x7f13037a;
    public static int mtrl_picker_invalid_format = 0x7f13037c;
    public static int mtrl_picker_invalid_format_example = 0x7f13037d;
    public static int mtrl_picker_invalid_format_use = 0x7f13037e;
    public static int mtrl_picker_invalid_range = 0x7f13037f;
    public static int mtrl_picker_navigate_to_year_description = 0x7f130381;
    public static int mtrl_picker_out_of_range = 0x7f130382;
    public static int mtrl_picker_range_header_only_end_selected = 0x7f130383;
    public static int mtrl_picker_range_header_only_start_selected = 0x7f130384;
    public static int mtrl_picker_range_header_selected = 0x7f130385;
    public static int mtrl_picker_range_header_title = 0x7f130386;
    public static int mtrl_picker_range_header_unselected = 0x7f130387;
    public static int mtrl_picker_save = 0x7f130388;
    public static int mtrl_picker_text_input_date_hint = 0x7f13038a;
    public static int mtrl_picker_text_input_date_range_end_hint = 0x7f13038b;
    public static int mtrl_picker_text_input_date_range_start_hint = 0x7f13038c;
    public static int mtrl_picker_text_input_day_abbr = 0x7f13038d;
    public static int mtrl_picker_text_input_month_abbr = 0x7f13038e;
    public static int mtrl_picker_text_input_year_abbr = 0x7f13038f;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 0x7f130391;
    public static int mtrl_picker_toggle_to_day_selection = 0x7f130392;
    public static int mtrl_picker_toggle_to_text_input_mode = 0x7f130393;
    public static int mtrl_picker_toggle_to_year_selection = 0x7f130394;
    public static int password_toggle_content_description = 0x7f1303db;
    public static int path_password_eye = 0x7f1303df;
    public static int path_password_eye_mask_strike_through = 0x7f1303e0;
    public static int path_password_eye_mask_visible = 0x7f1303e1;
    public static int path_password_strike_through = 0x7f1303e2;
    public static int search_menu_title = 0x7f13045e;
    /**
     * Every reader shares the same static field, because these fields are mutable. An assignment
     * anywhere changes the id for all later lookups in the process. An id absent from the resource
     * table makes Resources.getString throw Resources.NotFoundException rather than return null or
     * an empty string.
     */
    public static int status_bar_notification_info_overflow = 0x7f1304d4;
}
