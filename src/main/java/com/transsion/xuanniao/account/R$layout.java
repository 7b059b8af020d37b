package com.transsion.xuanniao.account;

/**
 * Holds layout resource IDs as static int fields. The fields are not final, so they are not
 * compile-time constants. They are read at runtime instead of being inlined into callers, and they
 * cannot be used as switch case labels or annotation values. Every value shares the high half
 * 0x7f0d. In Android's ID layout that is the package byte 0x7f and the type byte 0x0d, and the low
 * 16 bits pick the entry, so 0x7f0d02f7 is entry 0x02f7.
 */
public final class R$layout {
  /**
   * The numbers rise with the sorted names, for example abc_tooltip at 0x7f0d002c and
   * xn_wait_dialog at 0x7f0d033d. A value therefore belongs to the build that produced it, so
   * refer to the field and never store or hardcode the number. Each ID must stay unique within
   * this class, or two names would inflate the same layout.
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

  public static int activity_webview_palm = 0x7f0d007b;

  public static int alert_dialog_progress = 0x7f0d0082;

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

  public static int layout_textview_tags = 0x7f0d0145;

  public static int material_chip_input_combo = 0x7f0d015e;

  public static int material_clock_display = 0x7f0d015f;

  public static int material_clock_display_divider = 0x7f0d0160;

  public static int material_clock_period_toggle = 0x7f0d0161;

  public static int material_clock_period_toggle_land = 0x7f0d0162;

  public static int material_clockface_textview = 0x7f0d0163;

  public static int material_clockface_view = 0x7f0d0164;

  public static int material_radial_view_group = 0x7f0d0165;

  public static int material_textinput_timepicker = 0x7f0d0166;

  public static int material_time_chip = 0x7f0d0167;

  public static int material_time_input = 0x7f0d0168;

  public static int material_timepicker = 0x7f0d0169;

  public static int material_timepicker_dialog = 0x7f0d016a;

  public static int material_timepicker_textinput_display = 0x7f0d016b;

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

  public static int notification_action = 0x7f0d01e1;

  public static int notification_action_tombstone = 0x7f0d01e2;

  public static int notification_media_action = 0x7f0d01e3;

  public static int notification_media_cancel_action = 0x7f0d01e4;

  public static int notification_template_big_media = 0x7f0d01e5;

  public static int notification_template_big_media_custom = 0x7f0d01e6;

  public static int notification_template_big_media_narrow = 0x7f0d01e7;

  public static int notification_template_big_media_narrow_custom = 0x7f0d01e8;

  public static int notification_template_custom_big = 0x7f0d01e9;

  public static int notification_template_icon_group = 0x7f0d01ea;

  public static int notification_template_lines_media = 0x7f0d01eb;

  public static int notification_template_media = 0x7f0d01ec;

  public static int notification_template_media_custom = 0x7f0d01ed;

  public static int notification_template_part_chronometer = 0x7f0d01ee;

  public static int notification_template_part_time = 0x7f0d01ef;

  public static int os_actionbar_title_search_layout = 0x7f0d0201;

  public static int os_damping_layout_title = 0x7f0d0202;

  public static int os_design_layout_tab_text = 0x7f0d0203;

  public static int os_dialog_horizontal_divider = 0x7f0d0204;

  public static int os_dialog_loading = 0x7f0d0205;

  public static int os_dialog_loading_bottom = 0x7f0d0206;

  public static int os_dialog_loading_mask = 0x7f0d0207;

  public static int os_dialog_progress = 0x7f0d0208;

  public static int os_expand_action_btn_layout = 0x7f0d0209;

  public static int os_foot_action_bar_item = 0x7f0d020a;

  public static int os_foot_opt_bar_item = 0x7f0d020b;

  public static int os_foot_opt_bar_item_red_point = 0x7f0d020c;

  public static int os_foot_opt_bar_popup_item = 0x7f0d020d;

  public static int os_foot_opt_bar_root = 0x7f0d020e;

  public static int os_footer_menu_2 = 0x7f0d020f;

  public static int os_indeterminate_progress_dialog_layout = 0x7f0d0216;

  public static int os_input_dialog_layout = 0x7f0d0217;

  public static int os_layout_loading = 0x7f0d0218;

  public static int os_picker_date_layout = 0x7f0d0219;

  public static int os_picker_date_layout_rtl = 0x7f0d021a;

  public static int os_picker_date_time_layout = 0x7f0d021b;

  public static int os_preference_category_material = 0x7f0d021c;

  public static int os_preference_dialog_edittext = 0x7f0d021d;

  public static int os_prompt_dialog_buttons_horizontal = 0x7f0d021e;

  public static int os_prompt_dialog_buttons_vertical = 0x7f0d021f;

  public static int os_prompt_dialog_container = 0x7f0d0220;

  public static int os_prompt_dialog_list = 0x7f0d0221;

  public static int os_prompt_dialog_list_compat = 0x7f0d0222;

  public static int os_prompt_dialog_list_item = 0x7f0d0223;

  public static int os_prompt_dialog_list_item_compat = 0x7f0d0224;

  public static int os_prompt_dialog_list_multichoice_item = 0x7f0d0225;

  public static int os_prompt_dialog_list_singlechoice_item = 0x7f0d0226;

  public static int os_prompt_dialog_message = 0x7f0d0227;

  public static int os_prompt_dialog_singlechecked = 0x7f0d0228;

  public static int os_prompt_dialog_title = 0x7f0d0229;

  public static int os_prompt_dialog_view = 0x7f0d022a;

  public static int os_search_bar_layout = 0x7f0d022b;

  public static int os_search_source_item_layout = 0x7f0d022c;

  public static int os_select_dialog_item_layout = 0x7f0d022d;

  public static int os_select_dialog_layout = 0x7f0d022e;

  public static int os_snackbar_layout = 0x7f0d022f;

  public static int os_tab_layout = 0x7f0d0230;

  public static int os_tab_overflow_popup_item = 0x7f0d0231;

  public static int os_transient_notification = 0x7f0d0232;

  public static int os_view_materal_edit_field_layout_base = 0x7f0d0233;

  public static int os_view_materal_edit_text_layout_base = 0x7f0d0234;

  public static int progress_dialog = 0x7f0d0261;

  public static int select_dialog_item_material = 0x7f0d0297;

  public static int select_dialog_multichoice_material = 0x7f0d0298;

  public static int select_dialog_singlechoice_material = 0x7f0d0299;

  public static int support_simple_spinner_dropdown_item = 0x7f0d02db;

  public static int tab_textview = 0x7f0d02dc;

  public static int webview_wrapper_layout = 0x7f0d02f6;

  public static int xn_account_id_input = 0x7f0d02f7;

  public static int xn_account_input = 0x7f0d02f8;

  public static int xn_action_bar = 0x7f0d02f9;

  public static int xn_activity_binding_email = 0x7f0d02fa;

  public static int xn_activity_binding_emergency_contact = 0x7f0d02fb;

  public static int xn_activity_binding_phone = 0x7f0d02fc;

  public static int xn_activity_boot_wizard_login_successfully = 0x7f0d02fd;

  public static int xn_activity_clear_data = 0x7f0d02fe;

  public static int xn_activity_country_select = 0x7f0d02ff;

  public static int xn_activity_edit_address = 0x7f0d0300;

  public static int xn_activity_help_center = 0x7f0d0301;

  public static int xn_activity_login = 0x7f0d0302;

  public static int xn_activity_login_successfully = 0x7f0d0303;

  public static int xn_activity_manage_email = 0x7f0d0304;

  public static int xn_activity_manage_emergency_contact = 0x7f0d0305;

  public static int xn_activity_manage_phone = 0x7f0d0306;

  public static int xn_activity_my_address = 0x7f0d0307;

  public static int xn_activity_palm_auth = 0x7f0d0308;

  public static int xn_activity_palm_auth2 = 0x7f0d0309;

  public static int xn_activity_palm_prev = 0x7f0d030a;

  public static int xn_activity_person_info = 0x7f0d030b;

  public static int xn_activity_portrait_preview = 0x7f0d030c;

  public static int xn_activity_privacy_center = 0x7f0d030d;

  public static int xn_activity_safe_center = 0x7f0d030e;

  public static int xn_activity_select_reset_method = 0x7f0d030f;

  public static int xn_activity_set_pwd = 0x7f0d0310;

  public static int xn_activity_splash = 0x7f0d0311;

  public static int xn_activity_tripartite_list = 0x7f0d0312;

  public static int xn_activity_user_center = 0x7f0d0313;

  public static int xn_activity_verify_account = 0x7f0d0314;

  public static int xn_activity_verify_email = 0x7f0d0315;

  public static int xn_activity_verify_phone = 0x7f0d0316;

  public static int xn_activity_verify_pwd = 0x7f0d0317;

  public static int xn_activity_web_view = 0x7f0d0318;

  public static int xn_brand_upgrade_note = 0x7f0d0319;

  public static int xn_clear_set_pwd_note = 0x7f0d031a;

  public static int xn_contact_input = 0x7f0d031b;

  public static int xn_edit_account_id = 0x7f0d031c;

  public static int xn_edit_full_name_view = 0x7f0d031d;

  public static int xn_edit_signature_view = 0x7f0d031e;

  public static int xn_email_association = 0x7f0d031f;

  public static int xn_email_input = 0x7f0d0320;

  public static int xn_error_view = 0x7f0d0321;

  public static int xn_format_view = 0x7f0d0322;

  public static int xn_item_address = 0x7f0d0323;

  public static int xn_item_cloud = 0x7f0d0324;

  public static int xn_item_country = 0x7f0d0325;

  public static int xn_item_email_association = 0x7f0d0326;

  public static int xn_item_format_view = 0x7f0d0327;

  public static int xn_item_option = 0x7f0d0328;

  public static int xn_item_scope = 0x7f0d0329;

  public static int xn_label_layout = 0x7f0d032a;

  public static int xn_loading_dialog = 0x7f0d032b;

  public static int xn_login_again_note = 0x7f0d032c;

  public static int xn_modify_nickname = 0x7f0d032d;

  public static int xn_nickname_input = 0x7f0d032e;

  public static int xn_no_wifi_page = 0x7f0d032f;

  public static int xn_normal_input = 0x7f0d0330;

  public static int xn_option_list = 0x7f0d0331;

  public static int xn_password_input_layout = 0x7f0d0332;

  public static int xn_phone_input = 0x7f0d0333;

  public static int xn_popup_item_layout = 0x7f0d0334;

  public static int xn_privacy_no_net_dialog = 0x7f0d0335;

  public static int xn_privacy_update_dialog = 0x7f0d0336;

  public static int xn_tudc_upgrade_dialog = 0x7f0d0337;

  public static int xn_unbundling_dialog = 0x7f0d0338;

  public static int xn_user_center_action_bar = 0x7f0d0339;

  public static int xn_verify_pwd_popup = 0x7f0d033a;

  public static int xn_view_captcha_input = 0x7f0d033b;

  public static int xn_view_sms_input = 0x7f0d033c;

  public static int xn_wait_dialog = 0x7f0d033d;

  /**
   * The private constructor blocks instances, since the class only carries static fields.
   */
  private R$layout() {}
}
