package com.transsion.base.widgets;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        /**
         * Not contiguous: 2130771985 is followed by 2130772006, so never compute one id from another.
         */
        public static int base_anim_layout_bottom_out = 2130771984;

        public static int base_anim_trans_from_bottom = 2130771985;

        public static int libui_base_dialog_in_vertical = 2130772006;

        public static int libui_base_dialog_out_vertical = 2130772007;
    }

    /**
     * Attribute ids referenced by the R$styleable arrays. For example, cornerRadius 2130969234 sits at
     * index 2 of RoundedConstraintLayout, so a value here must match the arrays.
     */
    public static final class attr {
        private attr() {
        }

        public static int backIconRes = 2130968687;

        public static int bottomLeftRadius = 2130968998;

        public static int bottomRightRadius = 2130969003;

        public static int buttonDrawable = 2130969029;

        public static int cornerRadius = 2130969234;

        public static int iconSrc = 2130969518;

        public static int isShowBack = 2130969550;

        public static int menuRes = 2130969797;

        public static int showArrow = 2130970170;

        public static int showLine = 2130970177;

        public static int showUpload = 2130970183;

        public static int tips_textColor = 2130970408;

        public static int tips_textSize = 2130970409;

        public static int tips_textVisibility = 2130970411;

        public static int titleBackgroundColor = 2130970413;

        public static int titleGravity = 2130970417;

        public static int titleText = 2130970425;

        public static int titleTextColor = 2130970427;

        public static int titleTextSize = 2130970429;

        public static int topLeftRadius = 2130970442;

        public static int topRightRadius = 2130970446;
    }

    /**
     * Fields are in name order, not id order, and ids have gaps: dp_28 is 2131165427 and dp_32 is
     * 2131165431.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int dp_1 = 2131165413;

        public static int dp_10 = 2131165414;

        public static int dp_11 = 2131165415;

        public static int dp_12 = 2131165416;

        public static int dp_120 = 2131165417;

        public static int dp_14 = 2131165418;

        public static int dp_16 = 2131165419;

        public static int dp_160 = 2131165420;

        public static int dp_18 = 2131165421;

        public static int dp_2 = 2131165422;

        public static int dp_20 = 2131165423;

        public static int dp_21_5 = 2131165424;

        public static int dp_24 = 2131165425;

        public static int dp_240 = 2131165426;

        public static int dp_28 = 2131165427;

        public static int dp_280 = 2131165428;

        public static int dp_32 = 2131165431;

        public static int dp_34 = 2131165432;

        public static int dp_36 = 2131165433;

        public static int dp_4 = 2131165434;

        public static int dp_40 = 2131165436;

        public static int dp_41 = 2131165437;

        public static int dp_42 = 2131165438;

        public static int dp_44 = 2131165439;

        public static int dp_48 = 2131165440;

        /**
         * Its id 2131165435 falls between dp_4 (2131165434) and dp_40 (2131165436), although it is
         * declared after dp_48.
         */
        public static int dp_4_5 = 2131165435;

        public static int dp_55 = 2131165442;

        public static int dp_56 = 2131165443;

        public static int dp_6 = 2131165444;

        public static int dp_64 = 2131165445;

        public static int dp_70 = 2131165446;

        public static int dp_8 = 2131165447;

        public static int dp_80 = 2131165448;
    }

    /**
     * Ids have gaps, for example 2131231151 followed by 2131231171. Only the four icon_error_* ids run
     * consecutively, from 2131231576.
     */
    public static final class drawable {
        private drawable() {
        }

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
    }

    /**
     * View ids for findViewById and binding classes. They are not final, so branching on a view id
     * needs if-else rather than switch. Similar names are distinct ids: tv_title is 2131364309 and
     * tv_titleText is 2131364310, and findViewById with the wrong one returns null.
     */
    public static final class id {
        private id() {
        }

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
    }

    /**
     * Layout ids for inflation. They are not final, so callers read the current value at runtime
     * rather than a copy inlined into their own code.
     */
    public static final class layout {
        private layout() {
        }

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
    }

    /**
     * Only ids are stored here. The text is resolved through Resources, so locale-specific strings are
     * picked without changing these values.
     */
    public static final class string {
        private string() {
        }

        public static int base_error_load_err = 2131951926;

        public static int base_error_no_content = 2131951927;

        public static int base_error_no_network = 2131951928;

        public static int base_error_no_network_content = 2131951929;

        public static int base_error_no_network_offline = 2131951930;

        public static int base_error_no_result = 2131951931;

        public static int base_error_retry = 2131951932;

        public static int base_error_server_error = 2131951933;

        public static int base_load_no_more = 2131951934;

        public static int widgets_uploader_default_name = 2131953069;

        public static int widgets_uploader_uploaded_label = 2131953070;
    }

    public static final class style {
        private style() {
        }

        /**
         * Style ids for dialog themes and animations. The values are not consecutive across names.
         */
        public static int BaseBottomDialogAnimation = 2132017453;

        public static int BottomDialogTheme = 2132017455;

        public static int TNDialog = 2132017745;

        public static int TNDialogAnimation = 2132017746;
    }

    /**
     * Each int[] lists attribute ids in ascending order, and each Name_attr constant is that
     * attribute's position in the array, used as the index for TypedArray getters.
     */
    public static final class styleable {
        private styleable() {
        }

        public static int[] ButtonBrandTextView = new int[]{
          2130969029
        };

        public static int ButtonBrandTextView_buttonDrawable = 0;

        public static int[] RoundedConstraintLayout = new int[]{
          2130968998,
          2130969003,
          2130969234,
          2130970442,
          2130970446
        };

        public static int RoundedConstraintLayout_bottomLeftRadius = 0;

        public static int RoundedConstraintLayout_bottomRightRadius = 1;

        public static int RoundedConstraintLayout_cornerRadius = 2;

        public static int RoundedConstraintLayout_topLeftRadius = 3;

        public static int RoundedConstraintLayout_topRightRadius = 4;

        /**
         * Worked example: TitleLayout_showLine = 3 selects 2130970177, which is R$attr.showLine.
         */
        public static int[] TitleLayout = new int[]{
          2130968687,
          2130969550,
          2130969797,
          2130970177,
          2130970413,
          2130970417,
          2130970425,
          2130970427,
          2130970429
        };

        public static int TitleLayout_backIconRes = 0;

        public static int TitleLayout_isShowBack = 1;

        public static int TitleLayout_menuRes = 2;

        public static int TitleLayout_showLine = 3;

        public static int TitleLayout_titleBackgroundColor = 4;

        public static int TitleLayout_titleGravity = 5;

        public static int TitleLayout_titleText = 6;

        public static int TitleLayout_titleTextColor = 7;

        public static int TitleLayout_titleTextSize = 8;

        public static int[] UploaderProfileView = new int[]{
          2130970170,
          2130970183
        };

        public static int UploaderProfileView_showArrow = 0;

        public static int UploaderProfileView_showUpload = 1;

        /**
         * download_view_tips_textSize = 4 reads 2130970409, matching R$attr.tips_textSize. Inserting
         * an id into the array shifts every later index constant.
         */
        public static int[] download_view = new int[]{
          2130969518,
          2130969522,
          2130970003,
          2130970408,
          2130970409,
          2130970410,
          2130970411
        };

        public static int download_view_iconSrc = 0;

        public static int download_view_icon_tint = 1;

        public static int download_view_playIconSrc = 2;

        public static int download_view_tips_textColor = 3;

        public static int download_view_tips_textSize = 4;

        public static int download_view_tips_textStyle = 5;

        public static int download_view_tips_textVisibility = 6;
    }
}
