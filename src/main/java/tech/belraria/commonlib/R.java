package tech.belraria.commonlib;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Holds animation resource IDs for this library. Each value follows the Android 0xPPTTEEEE layout:
     * package byte 0x7f, type byte 0x01 for this anim table, then a 16-bit entry index. For example,
     * 0x7f01000a splits into package 0x7f, type 0x01 and entry 10. The fields are static but not
     * final, so they are not compile-time constants. They cannot be used as switch case labels, and
     * callers read them at run time instead of inlining them. Refer to a resource through its field
     * and never hard-code or store the number, because the build that generates this class may assign
     * different values.
     */
    public static final class anim {
        /**
         * The private constructor keeps this ID holder from being instantiated.
         */
        private anim() {
        }

        public static int abc_fade_in = 0x7f010000;
        public static int abc_fade_out = 0x7f010001;
        public static int abc_grow_fade_in_from_bottom = 0x7f010002;
        public static int abc_popup_enter = 0x7f010003;
        public static int abc_popup_exit = 0x7f010004;
        public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
        public static int abc_slide_in_bottom = 0x7f010006;
        public static int abc_slide_in_top = 0x7f010007;
        public static int abc_slide_out_bottom = 0x7f010008;
        public static int abc_slide_out_top = 0x7f010009;
        public static int abc_tooltip_enter = 0x7f01000a;
        public static int abc_tooltip_exit = 0x7f01000b;
        /**
         * Entry indices are not contiguous: the value listed before this one ends at 0x7f01000b and
         * this one starts at 0x7f010012. Never derive one ID from another by adding an offset.
         */
        public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010012;
        public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010013;
        public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010014;
        public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010015;
        public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010016;
        public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010017;
        public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010018;
        public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010019;
        public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001a;
        public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001b;
        public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001c;
        public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001d;
        public static int design_bottom_sheet_slide_in = 0x7f01001e;
        public static int design_bottom_sheet_slide_out = 0x7f01001f;
        public static int design_snackbar_in = 0x7f010020;
        public static int design_snackbar_out = 0x7f010021;
        public static int mtrl_bottom_sheet_slide_in = 0x7f010038;
        public static int mtrl_bottom_sheet_slide_out = 0x7f010039;
        public static int mtrl_card_lowers_interpolator = 0x7f01003a;
        public static int os_alert_dialog_enter_anim = 0x7f010040;
        public static int os_alert_dialog_exit_anim = 0x7f010041;
        public static int os_btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010042;
        public static int os_btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010043;
        public static int os_btn_checkbox_to_checked_icon_null_animation = 0x7f010044;
        public static int os_btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010045;
        public static int os_btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010046;
        public static int os_btn_checkbox_to_unchecked_icon_null_animation = 0x7f010047;
        public static int os_checkbox_checked_to_unchecked_gray_path = 0x7f010048;
        public static int os_checkbox_checked_to_unchecked_inner_animation = 0x7f010049;
        public static int os_checkbox_checked_to_unchecked_path_animation = 0x7f01004a;
        public static int os_checkbox_unchecked_to_checked_gray_circle_animation = 0x7f01004b;
        public static int os_checkbox_unchecked_to_checked_out_merged = 0x7f01004c;
        public static int os_checkbox_unchecked_to_checked_path_animation = 0x7f01004d;
        public static int os_checkbox_unchecked_to_checked_path_animation_inner_fordark = 0x7f01004e;
        public static int os_checkbox_unchecked_to_unchecked_gray_path_animation = 0x7f01004f;
        public static int os_dialog_enter_material = 0x7f010050;
        public static int os_dialog_exit_material = 0x7f010051;
        /**
         * The anim0, anim1 and anim2 suffixes are separate entries that happen to have consecutive
         * indices. Look each one up by its own field rather than by arithmetic on these numbers.
         */
        public static int os_foot_bar_arrow_to_point_anim0 = 0x7f010052;
        public static int os_foot_bar_arrow_to_point_anim1 = 0x7f010053;
        public static int os_foot_bar_arrow_to_point_anim2 = 0x7f010054;
        public static int os_foot_bar_point_to_arrow_anim0 = 0x7f010055;
        public static int os_foot_bar_point_to_arrow_anim1 = 0x7f010056;
        public static int os_foot_bar_point_to_arrow_anim2 = 0x7f010057;
        public static int os_footer_menu_enter = 0x7f010058;
        public static int os_footer_menu_exit = 0x7f010059;
        public static int os_input_dialog_enter_anim = 0x7f01005a;
        public static int os_input_dialog_exit_anim = 0x7f01005b;
        public static int os_interpolator_dialog_hide = 0x7f01005c;
        public static int os_interpolator_dialog_input_enter_alpha = 0x7f01005d;
        public static int os_interpolator_dialog_input_enter_scale = 0x7f01005e;
        public static int os_interpolator_dialog_input_exit_alpha = 0x7f01005f;
        public static int os_interpolator_dialog_input_exit_scale = 0x7f010060;
        public static int os_interpolator_dialog_show = 0x7f010061;
        public static int os_interpolator_popup_hide = 0x7f010062;
        public static int os_interpolator_popup_show = 0x7f010063;
        public static int os_popup_hide_anim = 0x7f010064;
        public static int os_popup_hide_anim_foot = 0x7f010065;
        public static int os_popup_show_anim = 0x7f010066;
        public static int os_popup_show_anim_foot = 0x7f010067;
        public static int os_progress_indeterminate_anim = 0x7f010068;
        public static int os_progress_indeterminate_horizontal_rect1 = 0x7f010069;
        public static int os_progress_indeterminate_horizontal_rect1_scalex = 0x7f01006a;
        public static int os_progress_indeterminate_horizontal_rect1_translatex = 0x7f01006b;
        public static int os_progress_indeterminate_horizontal_rect2 = 0x7f01006c;
        public static int os_progress_indeterminate_horizontal_rect2_scalex = 0x7f01006d;
        public static int os_progress_indeterminate_horizontal_rect2_translatex = 0x7f01006e;
        public static int os_progress_indeterminate_rotation = 0x7f01006f;
        public static int os_radio_animator_checked_to_unchecked = 0x7f010070;
        public static int os_radio_animator_unchecked_to_checked = 0x7f010071;
        public static int os_toast_enter = 0x7f010072;
        public static int os_toast_exit = 0x7f010073;
        public static int os_trim_end_interpolator = 0x7f010074;
        public static int os_trim_start_interpolator = 0x7f010075;
    }

    /**
     * Animator resource IDs use type byte 0x02, so 0x7f020015 is package 0x7f, type 0x02, entry 0x15
     * (21). Like the anim IDs, these are non-final and not fixed across builds.
     */
    public static final class animator {
        /**
         * Only the static fields are meant for use, never an instance.
         */
        private animator() {
        }

        public static int design_appbar_state_list_animator = 0x7f020000;
        public static int design_fab_hide_motion_spec = 0x7f020001;
        public static int design_fab_show_motion_spec = 0x7f020002;
        public static int mtrl_btn_state_list_anim = 0x7f020015;
        public static int mtrl_btn_unelevated_state_list_anim = 0x7f020016;
        public static int mtrl_card_state_list_anim = 0x7f020017;
        public static int mtrl_chip_state_list_anim = 0x7f020018;
        public static int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020019;
        public static int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001a;
        public static int mtrl_extended_fab_hide_motion_spec = 0x7f02001b;
        public static int mtrl_extended_fab_show_motion_spec = 0x7f02001c;
        public static int mtrl_extended_fab_state_list_animator = 0x7f02001d;
        public static int mtrl_fab_hide_motion_spec = 0x7f02001e;
        public static int mtrl_fab_show_motion_spec = 0x7f02001f;
        public static int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020;
        public static int mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;
    }

    /**
     * Boolean resource IDs use type byte 0x05. Each field identifies a resource, not the boolean value
     * itself.
     */
    public static final class bool {
        private bool() {
        }

        public static int abc_action_bar_embed_tabs = 0x7f050000;
        public static int abc_config_actionMenuItemAllCaps = 0x7f050001;
        public static int mtrl_btn_textappearance_all_caps = 0x7f050005;
        public static int os_is_light_status_bar = 0x7f050006;
    }

    /**
     * Holds the dimension resource IDs this library can reference. Every field is a plain int that is
     * neither final nor a compile-time constant. So a field can't be used as a switch case label or as
     * an annotation value, and code that reads it gets whatever value the field holds at run time.
     * Fields are listed by name, and for that order the IDs here also ascend.
     */
    public static final class dimen {
        /**
         * The constructor is private, so this class is never instantiated and its fields are reached
         * only statically.
         */
        private dimen() {
        }

        /**
         * Each ID follows the platform's 0xPPTTEEEE resource layout. Here the package byte is 0x7f, the
         * type byte is 0x07 and the entry is 0x0007. Every field in this class shares the 0x7f07 prefix,
         * so only the low 16 bits tell two dimensions apart. Pass the ID to a Resources lookup such as
         * getDimensionPixelSize instead of using the number as a size.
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
         * The entry jumps from 0x0041 on the line above to 0x0045 here. Entry numbers in this class are
         * not contiguous, so never derive one ID by adding an offset to another. Always name the field.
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
         * This field is a dimension ID like the others in this class, whatever its name suggests. Read
         * it through the dimension lookups, not through an integer or animation lookup.
         */
        public static int anim_time = 0x7f07006f;
        public static int appcompat_dialog_background_inset = 0x7f070070;
        /**
         * The three section font fields below differ only by prefix words, and their IDs run 0x0079,
         * 0x007a and 0x007b. Keep the exact field name when editing, since a wrong but similar name
         * still compiles and resolves to a different dimension.
         */
        public static int blade_list_section_font_Size = 0x7f070079;
        public static int blade_list_section_indicate_font_Size = 0x7f07007a;
        public static int blade_list_section_max_font_Size = 0x7f07007b;
        public static int blade_touch_width = 0x7f07007c;
        public static int cardview_compat_inset_shadow = 0x7f07007f;
        public static int cardview_default_elevation = 0x7f070080;
        public static int cardview_default_radius = 0x7f070081;
        public static int clock_face_margin_start = 0x7f070082;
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
        public static int design_bottom_navigation_label_padding = 0x7f070096;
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
        /**
         * The name carries a number, but the field holds only a resource ID (entry 0x00be). The size it
         * resolves to comes from the resource table, not from the name.
         */
        public static int dimen_12 = 0x7f0700be;
        public static int disabled_alpha_material_dark = 0x7f0700e2;
        public static int disabled_alpha_material_light = 0x7f0700e3;
        public static int disabled_alpha_os_light = 0x7f0700e4;
        /**
         * The entry jumps from 0x00f5 here to 0x0101 on the next line. Neighbouring fields are not a
         * guide to neighbouring IDs.
         */
        public static int dp_3 = 0x7f0700f5;
        public static int dp_5 = 0x7f070101;
        public static int fastscroll_default_thickness = 0x7f07012d;
        public static int fastscroll_margin = 0x7f07012e;
        public static int fastscroll_minimum_range = 0x7f07012f;
        public static int floating_action_button_translation_z = 0x7f070130;
        public static int footer_menu_height = 0x7f070131;
        public static int gesture_nav_bar_height = 0x7f070132;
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
        public static int letter_bottom_padding = 0x7f070152;
        public static int letter_indicator_radius = 0x7f070153;
        public static int letter_top_padding = 0x7f070154;
        public static int load_error_img_height = 0x7f070155;
        public static int load_error_img_width = 0x7f070156;
        public static int load_error_reload_margin_top = 0x7f070157;
        /**
         * The entry jumps from 0x0157 on the line above to 0x02e1 here. Any check that assumes this
         * class covers one continuous ID range would be wrong.
         */
        public static int material_clock_display_padding = 0x7f0702e1;
        public static int material_clock_face_margin_top = 0x7f0702e4;
        public static int material_clock_hand_center_dot_radius = 0x7f0702e5;
        public static int material_clock_hand_padding = 0x7f0702e6;
        public static int material_clock_hand_stroke_width = 0x7f0702e7;
        public static int material_clock_number_text_size = 0x7f0702e8;
        public static int material_clock_period_toggle_height = 0x7f0702e9;
        /**
         * The entry steps from 0x02e9 on the line above to 0x02ec here, skipping two values within the
         * same name group.
         */
        public static int material_clock_period_toggle_width = 0x7f0702ec;
        public static int material_clock_size = 0x7f0702ed;
        public static int material_cursor_width = 0x7f0702ef;
        public static int material_emphasis_disabled = 0x7f0702f1;
        public static int material_emphasis_high_type = 0x7f0702f3;
        public static int material_emphasis_medium = 0x7f0702f4;
        public static int material_filled_edittext_font_1_3_padding_bottom = 0x7f0702f5;
        public static int material_filled_edittext_font_1_3_padding_top = 0x7f0702f6;
        public static int material_filled_edittext_font_2_0_padding_bottom = 0x7f0702f7;
        public static int material_filled_edittext_font_2_0_padding_top = 0x7f0702f8;
        public static int material_font_1_3_box_collapsed_padding_top = 0x7f0702f9;
        public static int material_font_2_0_box_collapsed_padding_top = 0x7f0702fa;
        public static int material_helper_text_default_padding_top = 0x7f0702fb;
        public static int material_helper_text_font_1_3_padding_horizontal = 0x7f0702fc;
        public static int material_helper_text_font_1_3_padding_top = 0x7f0702fd;
        public static int material_input_text_to_prefix_suffix_padding = 0x7f0702fe;
        public static int mtrl_alert_dialog_background_inset_bottom = 0x7f07030f;
        public static int mtrl_alert_dialog_background_inset_end = 0x7f070310;
        public static int mtrl_alert_dialog_background_inset_start = 0x7f070311;
        public static int mtrl_alert_dialog_background_inset_top = 0x7f070312;
        public static int mtrl_alert_dialog_picker_background_inset = 0x7f070313;
        public static int mtrl_badge_horizontal_edge_offset = 0x7f070314;
        public static int mtrl_badge_long_text_horizontal_padding = 0x7f070315;
        public static int mtrl_badge_text_horizontal_edge_offset = 0x7f070317;
        public static int mtrl_badge_text_size = 0x7f070318;
        public static int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f070319;
        public static int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7f07031a;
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
        public static int mtrl_btn_snackbar_margin_horizontal = 0x7f070333;
        public static int mtrl_btn_stroke_size = 0x7f070334;
        public static int mtrl_btn_text_btn_icon_padding = 0x7f070335;
        public static int mtrl_btn_text_btn_padding_left = 0x7f070336;
        public static int mtrl_btn_text_btn_padding_right = 0x7f070337;
        public static int mtrl_btn_text_size = 0x7f070338;
        public static int mtrl_btn_z = 0x7f070339;
        public static int mtrl_calendar_action_confirm_button_min_width = 0x7f07033a;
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
        /**
         * The ripple alpha fields below still live in the dimension type (0x07). Read them with a
         * float-capable dimension lookup, not as colors.
         */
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
        public static int mtrl_progress_circular_inset = 0x7f07039d;
        public static int mtrl_progress_circular_inset_extra_small = 0x7f07039e;
        public static int mtrl_progress_circular_inset_medium = 0x7f07039f;
        public static int mtrl_progress_circular_inset_small = 0x7f0703a0;
        public static int mtrl_progress_circular_radius = 0x7f0703a1;
        public static int mtrl_progress_circular_size = 0x7f0703a2;
        public static int mtrl_progress_circular_size_extra_small = 0x7f0703a3;
        public static int mtrl_progress_circular_size_medium = 0x7f0703a4;
        public static int mtrl_progress_circular_size_small = 0x7f0703a5;
        public static int mtrl_progress_circular_track_thickness_extra_small = 0x7f0703a6;
        public static int mtrl_progress_circular_track_thickness_medium = 0x7f0703a7;
        public static int mtrl_progress_circular_track_thickness_small = 0x7f0703a8;
        public static int mtrl_progress_indicator_full_rounded_corner_radius = 0x7f0703a9;
        public static int mtrl_progress_track_thickness = 0x7f0703aa;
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
        public static int mtrl_snackbar_message_margin_horizontal = 0x7f0703bd;
        public static int mtrl_snackbar_padding_horizontal = 0x7f0703be;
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
        public static int os_action_bar_btn_height = 0x7f0703e4;
        public static int os_action_bar_elevation = 0x7f0703e5;
        public static int os_action_bar_height = 0x7f0703e6;
        public static int os_action_bar_text_margin = 0x7f0703e7;
        public static int os_auto_complete_textview_margin = 0x7f0703e8;
        /**
         * This is another dimension-typed ID whose name refers to an amount rather than a length. The
         * same lookup rule applies as for every other field here.
         */
        public static int os_background_dim_amount = 0x7f0703e9;
        public static int os_body_font = 0x7f0703eb;
        public static int os_box_large_radius = 0x7f0703ec;
        public static int os_box_small_radius = 0x7f0703ed;
        public static int os_btn_corners_radius = 0x7f0703ee;
        public static int os_btn_disable_alpha = 0x7f0703ef;
        public static int os_btn_float_elevation = 0x7f0703f0;
        public static int os_btn_large_radius = 0x7f0703f1;
        public static int os_btn_min_height = 0x7f0703f2;
        public static int os_btn_min_width = 0x7f0703f3;
        public static int os_btn_small_radius = 0x7f0703f4;
        public static int os_btn_stroke_width = 0x7f0703f5;
        public static int os_btn_text_padding = 0x7f0703f6;
        public static int os_btn_text_padding_10dp = 0x7f0703f7;
        public static int os_btn_text_size = 0x7f0703f8;
        public static int os_caption_font = 0x7f0703f9;
        public static int os_curse_offset_land = 0x7f0703fb;
        public static int os_curse_offset_portrait = 0x7f0703fc;
        public static int os_cursor_width = 0x7f0703fd;
        public static int os_curve_content_padding = 0x7f0703fe;
        public static int os_curve_land = 0x7f0703ff;
        public static int os_curve_portrait = 0x7f070400;
        public static int os_damping_layout_loading_text = 0x7f070401;
        public static int os_damping_layout_loading_title = 0x7f070402;
        public static int os_damping_layout_loading_view = 0x7f070403;
        public static int os_dialog_background_corner = 0x7f070404;
        public static int os_dialog_bottom_margin = 0x7f070405;
        public static int os_dialog_bottom_margin_with_navigation_bar = 0x7f070406;
        public static int os_dialog_button_height = 0x7f070407;
        public static int os_dialog_button_text_size = 0x7f070408;
        public static int os_dialog_corners_radius = 0x7f070409;
        public static int os_dialog_divider_margin = 0x7f07040a;
        public static int os_dialog_divider_margin_10 = 0x7f07040b;
        public static int os_dialog_divider_margin_4 = 0x7f07040c;
        public static int os_dialog_edit_text_top_margin = 0x7f07040d;
        public static int os_dialog_edit_text_top_padding = 0x7f07040e;
        public static int os_dialog_error_text_padding_bottom = 0x7f07040f;
        public static int os_dialog_item_height = 0x7f070410;
        public static int os_dialog_item_padding_bottom = 0x7f070411;
        public static int os_dialog_item_padding_top_bottom = 0x7f070412;
        public static int os_dialog_loading_start_margin = 0x7f070413;
        public static int os_dialog_loading_text_end_margin = 0x7f070414;
        public static int os_dialog_loading_text_start_margin = 0x7f070415;
        public static int os_dialog_loadingview_margin = 0x7f070416;
        public static int os_dialog_margin_bottom = 0x7f070417;
        public static int os_dialog_message_padding_bottom = 0x7f070418;
        public static int os_dialog_message_padding_top = 0x7f070419;
        public static int os_dialog_padding = 0x7f07041a;
        public static int os_dialog_padding_left_right = 0x7f07041b;
        public static int os_dialog_padding_top_material = 0x7f07041c;
        public static int os_dialog_progress_padding = 0x7f07041d;
        public static int os_dialog_select_item_height = 0x7f07041e;
        public static int os_dialog_select_item_icon_size = 0x7f07041f;
        public static int os_dialog_select_item_icon_space = 0x7f070420;
        public static int os_dialog_title_padding_bottom = 0x7f070421;
        public static int os_dialog_title_padding_end = 0x7f070422;
        public static int os_dialog_top_margin = 0x7f070423;
        public static int os_dialog_window_elevation = 0x7f070424;
        public static int os_dimen_dialog_item_padding_bottom_top = 0x7f070427;
        public static int os_disabledAlpha = 0x7f070432;
        public static int os_disabled_alpha_40p = 0x7f070433;
        public static int os_disabled_alpha_material_light = 0x7f070434;
        public static int os_edit_bg_corners = 0x7f070435;
        public static int os_edit_bg_stroke_width = 0x7f070436;
        public static int os_edit_bg_top_bottom_inset = 0x7f070437;
        public static int os_edit_text_padding = 0x7f070438;
        public static int os_edit_text_size = 0x7f070439;
        public static int os_edit_text_top_bottom_padding = 0x7f07043a;
        public static int os_edittext_min_height = 0x7f07043b;
        public static int os_expand_button_item_size = 0x7f07043c;
        public static int os_expand_button_main_size = 0x7f07043d;
        public static int os_fab_default_image_size = 0x7f07043e;
        public static int os_fab_default_size = 0x7f07043f;
        public static int os_floating_window_z = 0x7f070440;
        public static int os_foot_bar_guesture_height = 0x7f070441;
        public static int os_foot_bar_guesture_height_curve_land = 0x7f070442;
        public static int os_foot_bar_item_icon_size = 0x7f070443;
        public static int os_foot_bar_item_paddingTop = 0x7f070444;
        public static int os_foot_bar_item_text_height = 0x7f070445;
        public static int os_foot_bar_item_text_paddingTop = 0x7f070446;
        public static int os_foot_bar_item_text_size = 0x7f070447;
        public static int os_foot_bar_item_text_start_end_padding = 0x7f070448;
        public static int os_foot_bar_line_height = 0x7f070449;
        public static int os_foot_bar_min_height = 0x7f07044a;
        public static int os_foot_bar_min_height_curve_land = 0x7f07044b;
        public static int os_foot_bar_one_item_width = 0x7f07044c;
        public static int os_foot_bar_padding = 0x7f07044d;
        public static int os_foot_bar_popup_item_height = 0x7f07044e;
        public static int os_foot_bar_popup_item_text_padding = 0x7f07044f;
        public static int os_foot_bar_popup_item_text_size = 0x7f070450;
        public static int os_foot_bar_popup_item_width = 0x7f070451;
        public static int os_h1_font = 0x7f07046d;
        public static int os_h2_font = 0x7f07046e;
        public static int os_headline_font = 0x7f07046f;
        public static int os_hero_font = 0x7f070470;
        public static int os_icon_large_size = 0x7f070471;
        public static int os_icon_margin = 0x7f070472;
        public static int os_icon_medium_size = 0x7f070473;
        public static int os_icon_small_size = 0x7f070474;
        public static int os_icon_xlarge_size = 0x7f070475;
        public static int os_indeterminate_dialog_padding_top_bottom = 0x7f070476;
        public static int os_letter_bubble_margin_end = 0x7f070477;
        public static int os_letter_bubble_size = 0x7f070478;
        public static int os_letter_list_margin_end = 0x7f070479;
        public static int os_letter_padding = 0x7f07047a;
        public static int os_letter_padding_curse = 0x7f07047b;
        public static int os_list_divider_height = 0x7f07047c;
        public static int os_list_divider_left_right_padding = 0x7f07047d;
        public static int os_list_item_bg_inset_padding = 0x7f07047e;
        public static int os_list_item_content_min_height = 0x7f07047f;
        public static int os_list_item_corners_radius = 0x7f070480;
        public static int os_list_item_corners_radius_inset = 0x7f070481;
        public static int os_list_item_height_small = 0x7f070482;
        public static int os_list_item_padding = 0x7f070483;
        public static int os_list_item_padding_xos = 0x7f070484;
        public static int os_list_item_title_min_height = 0x7f070485;
        public static int os_list_vertical_padding = 0x7f070486;
        public static int os_loading_default_size = 0x7f070487;
        public static int os_loading_medium_size = 0x7f070488;
        public static int os_loading_size = 0x7f070489;
        public static int os_loading_small_size = 0x7f07048a;
        public static int os_no_curve = 0x7f07048b;
        public static int os_no_curve_content_padding = 0x7f07048c;
        public static int os_overflowmenu_circle_radiu = 0x7f07048d;
        public static int os_overflowmenu_circle_spacing = 0x7f07048e;
        public static int os_overflowmenu_vffset = 0x7f07048f;
        public static int os_overflowmenu_width_height = 0x7f070490;
        public static int os_popup_menu_bg_margin = 0x7f070491;
        public static int os_popup_menu_bg_radius = 0x7f070492;
        public static int os_popup_menu_shadow_size = 0x7f070493;
        public static int os_popup_menu_size = 0x7f070494;
        public static int os_preference_alpha_disable = 0x7f070495;
        public static int os_print_font = 0x7f070496;
        public static int os_progress_dialog_message_line_height = 0x7f070497;
        public static int os_progress_height = 0x7f070498;
        public static int os_progress_intro_padding_top = 0x7f070499;
        public static int os_scrollbar_inset = 0x7f07049a;
        public static int os_scrollbar_width = 0x7f07049b;
        public static int os_search_back_size = 0x7f07049c;
        public static int os_search_bar_delete_margin = 0x7f07049d;
        /**
         * The three search bar edit fields below differ only by their last word, and their entries run
         * 0x049e, 0x049f and 0x04a0. Pick the field that matches the intended variant by name, because
         * nothing else in this class links them.
         */
        public static int os_search_bar_edit_left_hios = 0x7f07049e;
        public static int os_search_bar_edit_left_itelos = 0x7f07049f;
        public static int os_search_bar_edit_left_xos = 0x7f0704a0;
        public static int os_search_bar_margin_hios = 0x7f0704a1;
        public static int os_search_bar_margin_itelos = 0x7f0704a2;
        public static int os_search_bar_margin_xos = 0x7f0704a3;
        public static int os_search_bar_radius_hios = 0x7f0704a4;
        public static int os_search_bar_radius_itelos = 0x7f0704a5;
        public static int os_search_bar_radius_xos = 0x7f0704a6;
        public static int os_search_bar_search_icon_margin_hios = 0x7f0704a7;
        /**
         * This name ends in "itel" while the sibling fields end in "itelos". Reference it exactly as
         * spelled, since field names are matched literally at compile time.
         */
        public static int os_search_bar_search_icon_margin_itel = 0x7f0704a8;
        public static int os_search_bar_search_icon_margin_xos = 0x7f0704a9;
        public static int os_search_bar_text_padding_end = 0x7f0704aa;
        public static int os_search_bar_text_padding_end_with_del_icon = 0x7f0704ab;
        public static int os_search_divider_height = 0x7f0704ac;
        public static int os_search_icon_left_margin = 0x7f0704ad;
        public static int os_search_icon_padding = 0x7f0704ae;
        public static int os_search_icon_size = 0x7f0704af;
        public static int os_seekbar_thumb_pressed_size = 0x7f0704b0;
        public static int os_shadowbutton_width_height = 0x7f0704b1;
        public static int os_subhead_font = 0x7f0704b2;
        public static int os_switch_bg_height = 0x7f0704b3;
        public static int os_switch_bg_width = 0x7f0704b4;
        public static int os_switch_thumb_radius = 0x7f0704b5;
        public static int os_switch_thumb_size = 0x7f0704b6;
        public static int os_switch_track_radius = 0x7f0704b7;
        public static int os_tab_first_level_title_size = 0x7f0704b8;
        public static int os_tab_height = 0x7f0704b9;
        public static int os_tab_item_padding = 0x7f0704ba;
        public static int os_tab_item_padding_end = 0x7f0704bb;
        public static int os_tab_item_padding_start = 0x7f0704bc;
        public static int os_tab_mask_width = 0x7f0704bd;
        public static int os_tab_overflow_image_edge_distance = 0x7f0704be;
        public static int os_tab_overflow_image_margin_end = 0x7f0704bf;
        public static int os_tab_overflow_image_margin_start = 0x7f0704c0;
        public static int os_tab_overflow_image_size = 0x7f0704c1;
        public static int os_tab_overflow_item_height = 0x7f0704c2;
        public static int os_tab_padding = 0x7f0704c3;
        public static int os_tab_padding_for_two = 0x7f0704c4;
        public static int os_tab_second_level_title_size = 0x7f0704c5;
        public static int os_tab_second_underline_height = 0x7f0704c6;
        public static int os_tab_second_underline_margin_end = 0x7f0704c7;
        public static int os_tab_second_underline_margin_start = 0x7f0704c8;
        public static int os_tabview_padding = 0x7f0704c9;
        public static int os_text_diff_icon_icon_edge = 0x7f0704ca;
        public static int os_text_diff_icon_text_edge = 0x7f0704cb;
        /**
         * The name reads "magin", and code must use that spelling to compile against this field.
         */
        public static int os_text_field_big_icon_magin_xos = 0x7f0704cc;
        public static int os_text_field_big_icon_size = 0x7f0704cd;
        public static int os_text_field_padding_hios = 0x7f0704ce;
        public static int os_text_field_padding_itel = 0x7f0704cf;
        public static int os_text_field_padding_xos = 0x7f0704d0;
        public static int os_text_field_radius_hios = 0x7f0704d1;
        public static int os_text_field_radius_itel = 0x7f0704d2;
        public static int os_text_field_radius_xos = 0x7f0704d3;
        public static int os_text_field_wrap_padding_hios = 0x7f0704d4;
        public static int os_text_field_wrap_padding_itel = 0x7f0704d5;
        public static int os_text_field_wrap_padding_xos = 0x7f0704d6;
        public static int os_text_size_medium = 0x7f0704d7;
        public static int os_text_size_small = 0x7f0704d8;
        public static int os_toolbar_overflowmenu_width = 0x7f0704d9;
        public static int os_toolbar_popmenu_start_heigh = 0x7f0704da;
        public static int os_unselected_alpha_actionbar_text = 0x7f0704db;
        public static int os_viewpager_average_tab_text_padding = 0x7f0704dc;
        public static int os_viewpager_tab_height = 0x7f0704dd;
        public static int os_viewpager_tab_moving_line_height = 0x7f0704de;
        public static int os_viewpager_tab_text_padding = 0x7f0704df;
        public static int os_viewpager_tab_title_select_size = 0x7f0704e0;
        public static int os_viewpager_tab_title_unselect_size = 0x7f0704e1;
        public static int os_window_min_width_major = 0x7f0704e2;
        public static int os_window_min_width_minor = 0x7f0704e3;
        public static int picker_content_margin_title = 0x7f0704e5;
        public static int picker_wheel_additional_item_space = 0x7f0704e6;
        public static int picker_wheel_item_height = 0x7f0704e7;
        public static int picker_wheel_item_height_select = 0x7f0704e8;
        public static int picker_wheel_label_offset = 0x7f0704e9;
        public static int picker_wheel_margin = 0x7f0704ea;
        public static int picker_wheel_padding = 0x7f0704eb;
        public static int picker_wheel_text_first = 0x7f0704ec;
        public static int picker_wheel_text_second = 0x7f0704ed;
        public static int picker_wheel_text_select = 0x7f0704ee;
        public static int picker_wheel_text_title = 0x7f0704ef;
        public static int picker_wheel_width_day = 0x7f0704f0;
        public static int picker_wheel_width_format = 0x7f0704f1;
        public static int picker_wheel_width_hour = 0x7f0704f2;
        public static int picker_wheel_width_minute = 0x7f0704f3;
        public static int picker_wheel_width_month = 0x7f0704f4;
        public static int picker_wheel_width_month_day = 0x7f0704f5;
        public static int picker_wheel_width_year = 0x7f0704f6;
        /**
         * Like the other numbered names, this holds only an ID (entry 0x0506). The size comes from the
         * resource table.
         */
        public static int sp_15 = 0x7f070506;
        public static int sp_16 = 0x7f070507;
        public static int three_button_navigation_bar_height = 0x7f070520;
        public static int tooltip_corner_radius = 0x7f070522;
        public static int tooltip_horizontal_padding = 0x7f070523;
        public static int tooltip_margin = 0x7f070524;
        public static int tooltip_precise_anchor_extra_offset = 0x7f070525;
        public static int tooltip_precise_anchor_threshold = 0x7f070526;
        public static int tooltip_vertical_padding = 0x7f070527;
        public static int tooltip_y_offset_non_touch = 0x7f070528;
        public static int tooltip_y_offset_touch = 0x7f070529;
    }
}
