package com.transsion.api.gateway;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Resource ids for dimension values, held as static int fields. Each value has the Android layout
     * 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. Every field here shares the
     * prefix 0x7f07, so 0x7f is the package byte and 0x07 is the type byte these entries were given.
     * An id with any other prefix belongs to another resource type and will not resolve as a
     * dimension. The fields are not final, so they are not compile-time constants. They cannot serve
     * as switch case labels, and readers load the current field value at run time rather than a copy
     * fixed into their own class. Any assignment to one of these fields changes what every later
     * lookup through it resolves to.
     */
    public static final class dimen {
        /**
         * Private so the class cannot be instantiated. It only carries static fields, and nothing
         * needs an instance to read them.
         */
        private dimen() {
        }

        /**
         * Worked split of this id: 0x7f070007 gives package 0x7f, type 0x07 and entry 0x0007, which is
         * entry 7. Pass the id to the Resources dimension getters, such as getDimension or
         * getDimensionPixelSize, not the raw number as a size. The number is a table key, not a
         * measurement in pixels or dp.
         */
        public static int abc_action_bar_content_inset_material = 0x7f070007;
        public static int abc_action_bar_content_inset_with_nav = 0x7f070008;
        public static int abc_action_bar_default_height_material = 0x7f070009;
        public static int abc_action_bar_default_padding_end_material = 0x7f07000a;
        public static int abc_action_bar_default_padding_start_material = 0x7f07000b;
        public static int abc_action_bar_elevation_material = 0x7f07000c;
        public static int abc_action_bar_icon_vertical_padding_material = 0x7f07000d;
        public static int abc_action_bar_overflow_padding_end_material = 0x7f07000e;
        public static int abc_action_bar_overflow_padding_start_material = 0x7f07000f;
        public static int abc_action_bar_stacked_max_height = 0x7f070010;
        public static int abc_action_bar_stacked_tab_max_width = 0x7f070011;
        public static int abc_action_bar_subtitle_bottom_margin_material = 0x7f070012;
        public static int abc_action_bar_subtitle_top_margin_material = 0x7f070013;
        public static int abc_action_button_min_height_material = 0x7f070014;
        public static int abc_action_button_min_width_material = 0x7f070015;
        public static int abc_action_button_min_width_overflow_material = 0x7f070016;
        public static int abc_alert_dialog_button_bar_height = 0x7f070017;
        public static int abc_alert_dialog_button_dimen = 0x7f070018;
        public static int abc_button_inset_horizontal_material = 0x7f070019;
        public static int abc_button_inset_vertical_material = 0x7f07001a;
        public static int abc_button_padding_horizontal_material = 0x7f07001b;
        public static int abc_button_padding_vertical_material = 0x7f07001c;
        public static int abc_cascading_menus_min_smallest_width = 0x7f07001d;
        public static int abc_config_prefDialogWidth = 0x7f07001e;
        public static int abc_control_corner_material = 0x7f07001f;
        public static int abc_control_inset_material = 0x7f070020;
        public static int abc_control_padding_material = 0x7f070021;
        public static int abc_dialog_corner_radius_material = 0x7f070022;
        public static int abc_dialog_fixed_height_major = 0x7f070023;
        public static int abc_dialog_fixed_height_minor = 0x7f070024;
        public static int abc_dialog_fixed_width_major = 0x7f070025;
        public static int abc_dialog_fixed_width_minor = 0x7f070026;
        public static int abc_dialog_list_padding_bottom_no_buttons = 0x7f070027;
        public static int abc_dialog_list_padding_top_no_title = 0x7f070028;
        public static int abc_dialog_min_width_major = 0x7f070029;
        public static int abc_dialog_min_width_minor = 0x7f07002a;
        public static int abc_dialog_padding_material = 0x7f07002b;
        public static int abc_dialog_padding_top_material = 0x7f07002c;
        public static int abc_dialog_title_divider_material = 0x7f07002d;
        public static int abc_disabled_alpha_material_dark = 0x7f07002e;
        public static int abc_disabled_alpha_material_light = 0x7f07002f;
        public static int abc_dropdownitem_icon_width = 0x7f070030;
        public static int abc_dropdownitem_text_padding_left = 0x7f070031;
        public static int abc_dropdownitem_text_padding_right = 0x7f070032;
        public static int abc_edit_text_inset_bottom_material = 0x7f070033;
        public static int abc_edit_text_inset_horizontal_material = 0x7f070034;
        public static int abc_edit_text_inset_top_material = 0x7f070035;
        public static int abc_floating_window_z = 0x7f070036;
        public static int abc_list_item_height_large_material = 0x7f070037;
        public static int abc_list_item_height_material = 0x7f070038;
        public static int abc_list_item_height_small_material = 0x7f070039;
        public static int abc_list_item_padding_horizontal_material = 0x7f07003a;
        public static int abc_panel_menu_list_width = 0x7f07003b;
        public static int abc_progress_bar_height_material = 0x7f07003c;
        public static int abc_search_view_preferred_height = 0x7f07003d;
        public static int abc_search_view_preferred_width = 0x7f07003e;
        public static int abc_seekbar_track_background_height_material = 0x7f07003f;
        public static int abc_seekbar_track_progress_height_material = 0x7f070040;
        public static int abc_select_dialog_padding_start_material = 0x7f070041;
        /**
         * Entry indices are not contiguous: the previous field ends at 0x41 and this one starts at
         * 0x45. No code should derive one id from another by adding or subtracting, or walk a range of
         * ids expecting each step to hit a field of this class.
         */
        public static int abc_switch_padding = 0x7f070045;
        public static int abc_text_size_body_1_material = 0x7f070046;
        public static int abc_text_size_body_2_material = 0x7f070047;
        public static int abc_text_size_button_material = 0x7f070048;
        public static int abc_text_size_caption_material = 0x7f070049;
        public static int abc_text_size_display_1_material = 0x7f07004a;
        public static int abc_text_size_display_2_material = 0x7f07004b;
        public static int abc_text_size_display_3_material = 0x7f07004c;
        public static int abc_text_size_display_4_material = 0x7f07004d;
        public static int abc_text_size_headline_material = 0x7f07004e;
        public static int abc_text_size_large_material = 0x7f07004f;
        public static int abc_text_size_medium_material = 0x7f070050;
        public static int abc_text_size_menu_header_material = 0x7f070051;
        public static int abc_text_size_menu_material = 0x7f070052;
        public static int abc_text_size_small_material = 0x7f070053;
        public static int abc_text_size_subhead_material = 0x7f070054;
        public static int abc_text_size_subtitle_material_toolbar = 0x7f070055;
        public static int abc_text_size_title_material = 0x7f070056;
        public static int abc_text_size_title_material_toolbar = 0x7f070057;
        /**
         * Another jump, from entry 0x57 to 0x70. Ids rise with the field names in alphabetical order,
         * so adding or removing one resource name can shift the entry index of every name after it in
         * the next build. Store the field reference or the resource name, never the raw integer, in
         * files, preferences or across builds.
         */
        public static int appcompat_dialog_background_inset = 0x7f070070;
        public static int cardview_compat_inset_shadow = 0x7f07007f;
        public static int cardview_default_elevation = 0x7f070080;
        public static int cardview_default_radius = 0x7f070081;
        public static int compat_button_inset_horizontal_material = 0x7f070083;
        public static int compat_button_inset_vertical_material = 0x7f070084;
        public static int compat_button_padding_horizontal_material = 0x7f070085;
        public static int compat_button_padding_vertical_material = 0x7f070086;
        public static int compat_control_corner_material = 0x7f070087;
        public static int compat_notification_large_icon_max_height = 0x7f070088;
        public static int compat_notification_large_icon_max_width = 0x7f070089;
        public static int design_appbar_elevation = 0x7f07008d;
        public static int design_bottom_navigation_active_item_max_width = 0x7f07008e;
        public static int design_bottom_navigation_active_item_min_width = 0x7f07008f;
        public static int design_bottom_navigation_active_text_size = 0x7f070090;
        public static int design_bottom_navigation_elevation = 0x7f070091;
        public static int design_bottom_navigation_height = 0x7f070092;
        public static int design_bottom_navigation_icon_size = 0x7f070093;
        public static int design_bottom_navigation_item_max_width = 0x7f070094;
        public static int design_bottom_navigation_item_min_width = 0x7f070095;
        public static int design_bottom_navigation_margin = 0x7f070097;
        public static int design_bottom_navigation_shadow_height = 0x7f070098;
        public static int design_bottom_navigation_text_size = 0x7f070099;
        public static int design_bottom_sheet_elevation = 0x7f07009a;
        public static int design_bottom_sheet_modal_elevation = 0x7f07009b;
        public static int design_bottom_sheet_peek_height_min = 0x7f07009c;
        public static int design_fab_border_width = 0x7f07009d;
        public static int design_fab_elevation = 0x7f07009e;
        public static int design_fab_image_size = 0x7f07009f;
        public static int design_fab_size_mini = 0x7f0700a0;
        public static int design_fab_size_normal = 0x7f0700a1;
        public static int design_fab_translation_z_hovered_focused = 0x7f0700a2;
        public static int design_fab_translation_z_pressed = 0x7f0700a3;
        public static int design_navigation_elevation = 0x7f0700a4;
        public static int design_navigation_icon_padding = 0x7f0700a5;
        public static int design_navigation_icon_size = 0x7f0700a6;
        public static int design_navigation_item_horizontal_padding = 0x7f0700a7;
        public static int design_navigation_item_icon_padding = 0x7f0700a8;
        public static int design_navigation_max_width = 0x7f0700aa;
        public static int design_navigation_padding_bottom = 0x7f0700ab;
        public static int design_navigation_separator_vertical_padding = 0x7f0700ac;
        public static int design_snackbar_action_inline_max_width = 0x7f0700ad;
        public static int design_snackbar_action_text_color_alpha = 0x7f0700ae;
        public static int design_snackbar_background_corner_radius = 0x7f0700af;
        public static int design_snackbar_elevation = 0x7f0700b0;
        public static int design_snackbar_extra_spacing_horizontal = 0x7f0700b1;
        public static int design_snackbar_max_width = 0x7f0700b2;
        public static int design_snackbar_min_width = 0x7f0700b3;
        public static int design_snackbar_padding_horizontal = 0x7f0700b4;
        public static int design_snackbar_padding_vertical = 0x7f0700b5;
        public static int design_snackbar_padding_vertical_2lines = 0x7f0700b6;
        public static int design_snackbar_text_size = 0x7f0700b7;
        public static int design_tab_max_width = 0x7f0700b8;
        public static int design_tab_scrollable_min_width = 0x7f0700b9;
        public static int design_tab_text_size = 0x7f0700ba;
        public static int design_tab_text_size_2line = 0x7f0700bb;
        public static int design_textinput_caption_translate_y = 0x7f0700bc;
        public static int disabled_alpha_material_dark = 0x7f0700e2;
        public static int disabled_alpha_material_light = 0x7f0700e3;
        public static int fastscroll_default_thickness = 0x7f07012d;
        public static int fastscroll_margin = 0x7f07012e;
        public static int fastscroll_minimum_range = 0x7f07012f;
        public static int highlight_alpha_material_colored = 0x7f070133;
        public static int highlight_alpha_material_dark = 0x7f070134;
        public static int highlight_alpha_material_light = 0x7f070135;
        public static int hint_alpha_material_dark = 0x7f070136;
        public static int hint_alpha_material_light = 0x7f070137;
        public static int hint_pressed_alpha_material_dark = 0x7f070138;
        public static int hint_pressed_alpha_material_light = 0x7f070139;
        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f07014f;
        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f070150;
        public static int item_touch_helper_swipe_escape_velocity = 0x7f070151;
        /**
         * The entry index jumps from 0x151 to 0x2f1, and within this group 0x2f2 is skipped. Treat
         * each id only as an opaque key tied to its name.
         */
        public static int material_emphasis_disabled = 0x7f0702f1;
        public static int material_emphasis_high_type = 0x7f0702f3;
        /**
         * Names containing "alpha" or "emphasis" are still entries of the same dimension type as the
         * sizes around them, with the same 0x7f07 prefix. Reading them uses the same id and the same
         * Resources lookup path.
         */
        public static int material_emphasis_medium = 0x7f0702f4;
        public static int mtrl_alert_dialog_background_inset_bottom = 0x7f07030f;
        public static int mtrl_alert_dialog_background_inset_end = 0x7f070310;
        public static int mtrl_alert_dialog_background_inset_start = 0x7f070311;
        public static int mtrl_alert_dialog_background_inset_top = 0x7f070312;
        public static int mtrl_alert_dialog_picker_background_inset = 0x7f070313;
        public static int mtrl_badge_horizontal_edge_offset = 0x7f070314;
        public static int mtrl_badge_long_text_horizontal_padding = 0x7f070315;
        public static int mtrl_badge_text_horizontal_edge_offset = 0x7f070317;
        public static int mtrl_badge_text_size = 0x7f070318;
        public static int mtrl_bottomappbar_fabOffsetEndMode = 0x7f07031c;
        public static int mtrl_bottomappbar_fab_bottom_margin = 0x7f07031d;
        public static int mtrl_bottomappbar_fab_cradle_margin = 0x7f07031e;
        public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f07031f;
        public static int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070320;
        public static int mtrl_bottomappbar_height = 0x7f070321;
        public static int mtrl_btn_corner_radius = 0x7f070322;
        public static int mtrl_btn_dialog_btn_min_width = 0x7f070323;
        public static int mtrl_btn_disabled_elevation = 0x7f070324;
        public static int mtrl_btn_disabled_z = 0x7f070325;
        public static int mtrl_btn_elevation = 0x7f070326;
        public static int mtrl_btn_focused_z = 0x7f070327;
        public static int mtrl_btn_hovered_z = 0x7f070328;
        public static int mtrl_btn_icon_btn_padding_left = 0x7f070329;
        public static int mtrl_btn_icon_padding = 0x7f07032a;
        public static int mtrl_btn_inset = 0x7f07032b;
        public static int mtrl_btn_letter_spacing = 0x7f07032c;
        public static int mtrl_btn_padding_bottom = 0x7f07032e;
        public static int mtrl_btn_padding_left = 0x7f07032f;
        public static int mtrl_btn_padding_right = 0x7f070330;
        public static int mtrl_btn_padding_top = 0x7f070331;
        public static int mtrl_btn_pressed_z = 0x7f070332;
        public static int mtrl_btn_stroke_size = 0x7f070334;
        public static int mtrl_btn_text_btn_icon_padding = 0x7f070335;
        public static int mtrl_btn_text_btn_padding_left = 0x7f070336;
        public static int mtrl_btn_text_btn_padding_right = 0x7f070337;
        public static int mtrl_btn_text_size = 0x7f070338;
        public static int mtrl_btn_z = 0x7f070339;
        public static int mtrl_calendar_action_height = 0x7f07033b;
        public static int mtrl_calendar_action_padding = 0x7f07033c;
        public static int mtrl_calendar_bottom_padding = 0x7f07033d;
        public static int mtrl_calendar_content_padding = 0x7f07033e;
        public static int mtrl_calendar_day_corner = 0x7f07033f;
        public static int mtrl_calendar_day_height = 0x7f070340;
        public static int mtrl_calendar_day_horizontal_padding = 0x7f070341;
        public static int mtrl_calendar_day_today_stroke = 0x7f070342;
        public static int mtrl_calendar_day_vertical_padding = 0x7f070343;
        public static int mtrl_calendar_day_width = 0x7f070344;
        public static int mtrl_calendar_days_of_week_height = 0x7f070345;
        public static int mtrl_calendar_dialog_background_inset = 0x7f070346;
        public static int mtrl_calendar_header_content_padding = 0x7f070347;
        public static int mtrl_calendar_header_content_padding_fullscreen = 0x7f070348;
        public static int mtrl_calendar_header_divider_thickness = 0x7f070349;
        public static int mtrl_calendar_header_height = 0x7f07034a;
        public static int mtrl_calendar_header_height_fullscreen = 0x7f07034b;
        public static int mtrl_calendar_header_selection_line_height = 0x7f07034c;
        public static int mtrl_calendar_header_text_padding = 0x7f07034d;
        public static int mtrl_calendar_header_toggle_margin_bottom = 0x7f07034e;
        public static int mtrl_calendar_header_toggle_margin_top = 0x7f07034f;
        public static int mtrl_calendar_landscape_header_width = 0x7f070350;
        public static int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f070351;
        public static int mtrl_calendar_month_horizontal_padding = 0x7f070352;
        public static int mtrl_calendar_month_vertical_padding = 0x7f070353;
        public static int mtrl_calendar_navigation_bottom_padding = 0x7f070354;
        public static int mtrl_calendar_navigation_height = 0x7f070355;
        public static int mtrl_calendar_navigation_top_padding = 0x7f070356;
        public static int mtrl_calendar_pre_l_text_clip_padding = 0x7f070357;
        public static int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f070358;
        public static int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f070359;
        public static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f07035a;
        public static int mtrl_calendar_selection_text_baseline_to_top = 0x7f07035b;
        public static int mtrl_calendar_text_input_padding_top = 0x7f07035c;
        public static int mtrl_calendar_title_baseline_to_top = 0x7f07035d;
        public static int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f07035e;
        public static int mtrl_calendar_year_corner = 0x7f07035f;
        public static int mtrl_calendar_year_height = 0x7f070360;
        public static int mtrl_calendar_year_horizontal_padding = 0x7f070361;
        public static int mtrl_calendar_year_vertical_padding = 0x7f070362;
        public static int mtrl_calendar_year_width = 0x7f070363;
        public static int mtrl_card_checked_icon_margin = 0x7f070364;
        public static int mtrl_card_checked_icon_size = 0x7f070365;
        public static int mtrl_card_corner_radius = 0x7f070366;
        public static int mtrl_card_dragged_z = 0x7f070367;
        public static int mtrl_card_elevation = 0x7f070368;
        public static int mtrl_card_spacing = 0x7f070369;
        public static int mtrl_chip_pressed_translation_z = 0x7f07036a;
        public static int mtrl_chip_text_size = 0x7f07036b;
        public static int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f07036c;
        public static int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f07036d;
        public static int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f07036e;
        public static int mtrl_extended_fab_bottom_padding = 0x7f07036f;
        public static int mtrl_extended_fab_disabled_elevation = 0x7f070370;
        public static int mtrl_extended_fab_disabled_translation_z = 0x7f070371;
        public static int mtrl_extended_fab_elevation = 0x7f070372;
        public static int mtrl_extended_fab_end_padding = 0x7f070373;
        public static int mtrl_extended_fab_end_padding_icon = 0x7f070374;
        public static int mtrl_extended_fab_icon_size = 0x7f070375;
        public static int mtrl_extended_fab_icon_text_spacing = 0x7f070376;
        public static int mtrl_extended_fab_min_height = 0x7f070377;
        public static int mtrl_extended_fab_min_width = 0x7f070378;
        public static int mtrl_extended_fab_start_padding = 0x7f070379;
        public static int mtrl_extended_fab_start_padding_icon = 0x7f07037a;
        public static int mtrl_extended_fab_top_padding = 0x7f07037b;
        public static int mtrl_extended_fab_translation_z_base = 0x7f07037c;
        public static int mtrl_extended_fab_translation_z_hovered_focused = 0x7f07037d;
        public static int mtrl_extended_fab_translation_z_pressed = 0x7f07037e;
        public static int mtrl_fab_elevation = 0x7f07037f;
        public static int mtrl_fab_min_touch_target = 0x7f070380;
        public static int mtrl_fab_translation_z_hovered_focused = 0x7f070381;
        public static int mtrl_fab_translation_z_pressed = 0x7f070382;
        public static int mtrl_high_ripple_default_alpha = 0x7f070383;
        public static int mtrl_high_ripple_focused_alpha = 0x7f070384;
        public static int mtrl_high_ripple_hovered_alpha = 0x7f070385;
        public static int mtrl_high_ripple_pressed_alpha = 0x7f070386;
        public static int mtrl_low_ripple_default_alpha = 0x7f070387;
        public static int mtrl_low_ripple_focused_alpha = 0x7f070388;
        public static int mtrl_low_ripple_hovered_alpha = 0x7f070389;
        public static int mtrl_low_ripple_pressed_alpha = 0x7f07038a;
        public static int mtrl_min_touch_target_size = 0x7f07038b;
        public static int mtrl_navigation_elevation = 0x7f07038e;
        public static int mtrl_navigation_item_horizontal_padding = 0x7f07038f;
        public static int mtrl_navigation_item_icon_padding = 0x7f070390;
        public static int mtrl_navigation_item_icon_size = 0x7f070391;
        public static int mtrl_navigation_item_shape_horizontal_margin = 0x7f070392;
        public static int mtrl_navigation_item_shape_vertical_margin = 0x7f070393;
        public static int mtrl_shape_corner_size_large_component = 0x7f0703ab;
        public static int mtrl_shape_corner_size_medium_component = 0x7f0703ac;
        public static int mtrl_shape_corner_size_small_component = 0x7f0703ad;
        public static int mtrl_slider_halo_radius = 0x7f0703ae;
        public static int mtrl_slider_label_padding = 0x7f0703af;
        public static int mtrl_slider_label_radius = 0x7f0703b0;
        public static int mtrl_slider_label_square_side = 0x7f0703b1;
        public static int mtrl_slider_thumb_elevation = 0x7f0703b2;
        public static int mtrl_slider_thumb_radius = 0x7f0703b3;
        public static int mtrl_slider_track_height = 0x7f0703b6;
        public static int mtrl_slider_track_side_padding = 0x7f0703b7;
        public static int mtrl_slider_widget_height = 0x7f0703b8;
        public static int mtrl_snackbar_action_text_color_alpha = 0x7f0703b9;
        public static int mtrl_snackbar_background_corner_radius = 0x7f0703ba;
        public static int mtrl_snackbar_background_overlay_color_alpha = 0x7f0703bb;
        public static int mtrl_snackbar_margin = 0x7f0703bc;
        public static int mtrl_switch_thumb_elevation = 0x7f0703c0;
        public static int mtrl_textinput_box_corner_radius_medium = 0x7f0703c5;
        public static int mtrl_textinput_box_corner_radius_small = 0x7f0703c6;
        public static int mtrl_textinput_box_label_cutout_padding = 0x7f0703c7;
        public static int mtrl_textinput_box_stroke_width_default = 0x7f0703c8;
        public static int mtrl_textinput_box_stroke_width_focused = 0x7f0703c9;
        public static int mtrl_textinput_counter_margin_start = 0x7f0703ca;
        public static int mtrl_textinput_end_icon_margin_start = 0x7f0703cb;
        public static int mtrl_textinput_outline_box_expanded_padding = 0x7f0703cc;
        public static int mtrl_textinput_start_icon_margin_end = 0x7f0703cd;
        public static int mtrl_toolbar_default_height = 0x7f0703ce;
        public static int mtrl_tooltip_arrowSize = 0x7f0703cf;
        public static int mtrl_tooltip_cornerSize = 0x7f0703d0;
        public static int mtrl_tooltip_minHeight = 0x7f0703d1;
        public static int mtrl_tooltip_minWidth = 0x7f0703d2;
        public static int mtrl_tooltip_padding = 0x7f0703d3;
        public static int mtrl_transition_shared_axis_slide_distance = 0x7f0703d4;
        public static int notification_action_icon_size = 0x7f0703d5;
        public static int notification_action_text_size = 0x7f0703d6;
        public static int notification_big_circle_margin = 0x7f0703d7;
        public static int notification_content_margin_start = 0x7f0703d8;
        public static int notification_large_icon_height = 0x7f0703d9;
        public static int notification_large_icon_width = 0x7f0703da;
        public static int notification_main_column_padding_top = 0x7f0703db;
        public static int notification_media_narrow_margin = 0x7f0703dc;
        public static int notification_right_icon_size = 0x7f0703dd;
        public static int notification_right_side_padding_top = 0x7f0703de;
        public static int notification_small_icon_background_padding = 0x7f0703df;
        public static int notification_small_icon_size_as_large = 0x7f0703e0;
        public static int notification_subtext_size = 0x7f0703e1;
        public static int notification_top_pad = 0x7f0703e2;
        public static int notification_top_pad_large_text = 0x7f0703e3;
        /**
         * The last group starts at entry 0x522 after 0x3e3. The highest id here, 0x7f070529, has entry
         * index 0x0529. That is 5*256 + 2*16 + 9 = 1321, well inside the 16-bit limit of 65535 entries
         * for one type.
         */
        public static int tooltip_corner_radius = 0x7f070522;
        public static int tooltip_horizontal_padding = 0x7f070523;
        public static int tooltip_margin = 0x7f070524;
        public static int tooltip_precise_anchor_extra_offset = 0x7f070525;
        public static int tooltip_precise_anchor_threshold = 0x7f070526;
        public static int tooltip_vertical_padding = 0x7f070527;
        public static int tooltip_y_offset_non_touch = 0x7f070528;
        public static int tooltip_y_offset_touch = 0x7f070529;
    }

    /**
     * Holds the integer ids of layout resources, as passed to calls such as LayoutInflater.inflate or
     * setContentView. The class serves only as a namespace for static fields.
     */
    public static final class layout {
        /**
         * The private constructor keeps the class from being instantiated, since every member is
         * static.
         */
        private layout() {
        }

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

    /**
     * Holds the integer ids of string resources, resolved through Context.getString or
     * Resources.getText. The class serves only as a namespace for static fields.
     */
    public static final class string {
        /**
         * The private constructor means the class is never instantiated.
         */
        private string() {
        }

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
}
