package com.transsion.api.gateway;

/**
 * Holds the integer ids of layout resources, as passed to calls such as LayoutInflater.inflate or
 * setContentView. The class serves only as a namespace for static fields.
 */
public final class R$layout {
    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private R$layout() {}

    /**
     * Each id packs three fields as 0xPPTTEEEE: package 0x7f, type 0x0d for layouts, then an entry
     * index, so 0x7f0d0011 is entry 0x0011 of type 0x0d. The fields are not final, so javac does
     * not inline them as constants. Callers read them at run time and cannot use them as switch
     * case labels.
     */
    public static int abc_action_bar_title_item = 0x7f0d0011;
    public static int abc_action_bar_up_container = 0x7f0d0012;
    public static int abc_action_menu_item_layout = 0x7f0d0013;
    public static int abc_action_menu_layout = 0x7f0d0014;
    public static int abc_action_mode_bar = 0x7f0d0015;
    public static int abc_action_mode_close_item_material = 0x7f0d0016;
    public static int abc_activity_chooser_view = 0x7f0d0017;
    public static int abc_activity_chooser_view_list_item = 0x7f0d0018;
    public static int abc_alert_dialog_button_bar_material = 0x7f0d0019;
    public static int abc_alert_dialog_material = 0x7f0d001a;
    public static int abc_alert_dialog_title_material = 0x7f0d001b;
    public static int abc_cascading_menu_item_layout = 0x7f0d001c;
    public static int abc_dialog_title_material = 0x7f0d001d;
    public static int abc_expanded_menu_layout = 0x7f0d001e;
    public static int abc_list_menu_item_checkbox = 0x7f0d001f;
    public static int abc_list_menu_item_icon = 0x7f0d0020;
    public static int abc_list_menu_item_layout = 0x7f0d0021;
    public static int abc_list_menu_item_radio = 0x7f0d0022;
    public static int abc_popup_menu_header_item_layout = 0x7f0d0023;
    public static int abc_popup_menu_item_layout = 0x7f0d0024;
    public static int abc_screen_content_include = 0x7f0d0025;
    public static int abc_screen_simple = 0x7f0d0026;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0d0027;
    public static int abc_screen_toolbar = 0x7f0d0028;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0d0029;
    public static int abc_search_view = 0x7f0d002a;
    public static int abc_select_dialog_material = 0x7f0d002b;
    public static int abc_tooltip = 0x7f0d002c;
    /**
     * The ids are not contiguous: 0x7f0d002c is followed by 0x7f0d0092. Never derive one id by
     * adding an offset to another. Refer to each one by its field.
     */
    public static int custom_dialog = 0x7f0d0092;
    public static int design_bottom_navigation_item = 0x7f0d0093;
    public static int design_bottom_sheet_dialog = 0x7f0d0094;
    public static int design_layout_snackbar = 0x7f0d0095;
    public static int design_layout_snackbar_include = 0x7f0d0096;
    public static int design_layout_tab_icon = 0x7f0d0097;
    public static int design_layout_tab_text = 0x7f0d0098;
    public static int design_menu_item_action_area = 0x7f0d0099;
    public static int design_navigation_item = 0x7f0d009a;
    public static int design_navigation_item_header = 0x7f0d009b;
    public static int design_navigation_item_separator = 0x7f0d009c;
    public static int design_navigation_item_subheader = 0x7f0d009d;
    public static int design_navigation_menu = 0x7f0d009e;
    public static int design_navigation_menu_item = 0x7f0d009f;
    public static int design_text_input_end_icon = 0x7f0d00a0;
    public static int design_text_input_start_icon = 0x7f0d00a1;
    public static int mtrl_alert_dialog = 0x7f0d01af;
    public static int mtrl_alert_dialog_actions = 0x7f0d01b0;
    public static int mtrl_alert_dialog_title = 0x7f0d01b1;
    public static int mtrl_alert_select_dialog_item = 0x7f0d01b2;
    public static int mtrl_alert_select_dialog_multichoice = 0x7f0d01b3;
    public static int mtrl_alert_select_dialog_singlechoice = 0x7f0d01b4;
    public static int mtrl_calendar_day = 0x7f0d01b6;
    public static int mtrl_calendar_day_of_week = 0x7f0d01b7;
    public static int mtrl_calendar_days_of_week = 0x7f0d01b8;
    public static int mtrl_calendar_horizontal = 0x7f0d01b9;
    public static int mtrl_calendar_month = 0x7f0d01ba;
    public static int mtrl_calendar_month_labeled = 0x7f0d01bb;
    public static int mtrl_calendar_month_navigation = 0x7f0d01bc;
    public static int mtrl_calendar_months = 0x7f0d01bd;
    public static int mtrl_calendar_vertical = 0x7f0d01be;
    public static int mtrl_calendar_year = 0x7f0d01bf;
    public static int mtrl_layout_snackbar = 0x7f0d01c0;
    public static int mtrl_layout_snackbar_include = 0x7f0d01c1;
    public static int mtrl_picker_actions = 0x7f0d01c3;
    public static int mtrl_picker_dialog = 0x7f0d01c4;
    public static int mtrl_picker_fullscreen = 0x7f0d01c5;
    public static int mtrl_picker_header_dialog = 0x7f0d01c6;
    public static int mtrl_picker_header_fullscreen = 0x7f0d01c7;
    public static int mtrl_picker_header_selection_text = 0x7f0d01c8;
    public static int mtrl_picker_header_title_text = 0x7f0d01c9;
    public static int mtrl_picker_header_toggle = 0x7f0d01ca;
    public static int mtrl_picker_text_input_date = 0x7f0d01cb;
    public static int mtrl_picker_text_input_date_range = 0x7f0d01cc;
    /**
     * The ids skip again here, from 0x7f0d01e2 to 0x7f0d01e9, so neighbouring names do not imply
     * neighbouring values.
     */
    public static int notification_action = 0x7f0d01e1;
    public static int notification_action_tombstone = 0x7f0d01e2;
    public static int notification_template_custom_big = 0x7f0d01e9;
    public static int notification_template_icon_group = 0x7f0d01ea;
    public static int notification_template_part_chronometer = 0x7f0d01ee;
    public static int notification_template_part_time = 0x7f0d01ef;
    public static int select_dialog_item_material = 0x7f0d0297;
    public static int select_dialog_multichoice_material = 0x7f0d0298;
    public static int select_dialog_singlechoice_material = 0x7f0d0299;
    public static int support_simple_spinner_dropdown_item = 0x7f0d02db;
}
