package com.transsion.widgetslib;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Holds animation resource IDs as static ints. The fields are not final, so they are not
     * compile-time constants. Callers read them at run time rather than having them inlined, and they
     * cannot be used as switch case labels, so comparisons need if/else. Because they are mutable,
     * assigning to a field changes what every later read returns.
     */
    public static final class anim {
        /**
         * Private so the class is never instantiated. It only carries static fields.
         */
        private anim() {
        }

        /**
         * Each ID packs three parts as 0xPPTTEEEE: package byte 0x7f, type byte 0x01 for every field
         * in this class, and a 16-bit entry index. For example, 0x7f010000 is entry 0 and 0x7f01000b
         * is entry 11.
         */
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
     * Animator resource IDs, with type byte 0x02 in the 0x7f02EEEE layout. For example, 0x7f020015 is
     * entry 0x15, which is 21. The fields are non-final, so they are never inlined as constants.
     */
    public static final class animator {
        private animator() {
        }

        public static int design_appbar_state_list_animator = 0x7f020000;
        public static int design_fab_hide_motion_spec = 0x7f020001;
        public static int design_fab_show_motion_spec = 0x7f020002;
        public static int mtrl_btn_state_list_anim = 0x7f020015;
        public static int mtrl_btn_unelevated_state_list_anim = 0x7f020016;
        public static int mtrl_card_state_list_anim = 0x7f020017;
        public static int mtrl_chip_state_list_anim = 0x7f020018;
        public static int mtrl_extended_fab_hide_motion_spec = 0x7f02001b;
        public static int mtrl_extended_fab_show_motion_spec = 0x7f02001c;
        public static int mtrl_extended_fab_state_list_animator = 0x7f02001d;
        public static int mtrl_fab_hide_motion_spec = 0x7f02001e;
        public static int mtrl_fab_show_motion_spec = 0x7f02001f;
        public static int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020;
        public static int mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;
    }

    /**
     * Boolean resource IDs, with type byte 0x05 in 0x7f05EEEE.
     */
    public static final class bool {
        private bool() {
        }

        public static int abc_action_bar_embed_tabs = 0x7f050000;
        public static int abc_config_actionMenuItemAllCaps = 0x7f050001;
        public static int mtrl_btn_textappearance_all_caps = 0x7f050005;
        public static int os_is_light_status_bar = 0x7f050006;
    }
}
