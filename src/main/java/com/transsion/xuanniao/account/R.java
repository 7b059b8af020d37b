package com.transsion.xuanniao.account;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Holds one int ID per view name. Every value shares the high half 0x7f0a and differs only in the
     * low 16 bits, so no two names here share a value. The fields are static but not final, so the
     * Java compiler does not treat them as constant expressions. They cannot be used as switch case
     * labels, and readers always load the current field value rather than an inlined copy.
     */
    public static final class id {
        /**
         * Private and empty so the class cannot be instantiated. All access goes through the static
         * fields.
         */
        private id() {
        }

        /**
         * Low 16 bits run from 0x0001 here up to 0x0a6e at yearWheel and rise with every field in the
         * order written. They are not contiguous: 0x0003 through 0x0008, for example, belong to no name
         * in this class, so don't treat the low half as a dense index.
         */
        public static int BOTTOM_END = 0x7f0a0001;

        public static int BOTTOM_START = 0x7f0a0002;

        /**
         * Names are ordered by raw character code, so capitalised names come before lowercase ones.
         * FormatTitle sits between BOTTOM_START and NO_DEBUG because 'F' falls between 'B' and 'N', and
         * its value 0x0009 falls between theirs as well.
         */
        public static int FormatTitle = 0x7f0a0009;

        public static int NO_DEBUG = 0x7f0a000b;

        public static int SHOW_ALL = 0x7f0a000d;

        public static int SHOW_PATH = 0x7f0a000e;

        public static int SHOW_PROGRESS = 0x7f0a000f;

        public static int TOP_END = 0x7f0a0011;

        public static int TOP_START = 0x7f0a0012;

        public static int accelerate = 0x7f0a0016;

        public static int accessibility_action_clickable_span = 0x7f0a0017;

        public static int accessibility_custom_action_0 = 0x7f0a0018;

        public static int accessibility_custom_action_1 = 0x7f0a0019;

        /**
         * Suffixes sort as text, not as numbers. action_10 (0x001a) follows action_1 (0x0019), and
         * action_2 (0x0024) only comes after action_19 (0x0023). Code that derives one of these IDs by
         * adding the action number to action_0 would therefore pick the wrong field.
         */
        public static int accessibility_custom_action_10 = 0x7f0a001a;

        public static int accessibility_custom_action_11 = 0x7f0a001b;

        public static int accessibility_custom_action_12 = 0x7f0a001c;

        public static int accessibility_custom_action_13 = 0x7f0a001d;

        public static int accessibility_custom_action_14 = 0x7f0a001e;

        public static int accessibility_custom_action_15 = 0x7f0a001f;

        public static int accessibility_custom_action_16 = 0x7f0a0020;

        public static int accessibility_custom_action_17 = 0x7f0a0021;

        public static int accessibility_custom_action_18 = 0x7f0a0022;

        public static int accessibility_custom_action_19 = 0x7f0a0023;

        /**
         * The jump from 0x0023 to 0x0024 is where text order returns to the single-digit suffix _2 after
         * _19. Counting from action_0 (0x0018) by number would land 2 on 0x001a, which is action_10.
         */
        public static int accessibility_custom_action_2 = 0x7f0a0024;

        public static int accessibility_custom_action_20 = 0x7f0a0025;

        public static int accessibility_custom_action_21 = 0x7f0a0026;

        public static int accessibility_custom_action_22 = 0x7f0a0027;

        public static int accessibility_custom_action_23 = 0x7f0a0028;

        public static int accessibility_custom_action_24 = 0x7f0a0029;

        public static int accessibility_custom_action_25 = 0x7f0a002a;

        public static int accessibility_custom_action_26 = 0x7f0a002b;

        public static int accessibility_custom_action_27 = 0x7f0a002c;

        public static int accessibility_custom_action_28 = 0x7f0a002d;

        public static int accessibility_custom_action_29 = 0x7f0a002e;

        public static int accessibility_custom_action_3 = 0x7f0a002f;

        public static int accessibility_custom_action_30 = 0x7f0a0030;

        public static int accessibility_custom_action_31 = 0x7f0a0031;

        public static int accessibility_custom_action_4 = 0x7f0a0032;

        public static int accessibility_custom_action_5 = 0x7f0a0033;

        public static int accessibility_custom_action_6 = 0x7f0a0034;

        public static int accessibility_custom_action_7 = 0x7f0a0035;

        public static int accessibility_custom_action_8 = 0x7f0a0036;

        public static int accessibility_custom_action_9 = 0x7f0a0037;

        /**
         * From here the names are the lowercase, mixed-case ones. Each still takes the next value above
         * the previous field, so inserting a name elsewhere in alphabetical order shifts nothing already
         * written.
         */
        public static int accountId = 0x7f0a0038;

        public static int accountIdInput = 0x7f0a0039;

        public static int accountInput = 0x7f0a003a;

        public static int accountLeftL = 0x7f0a003b;

        public static int action0 = 0x7f0a003c;

        public static int action_bar = 0x7f0a0040;

        public static int action_bar_activity_content = 0x7f0a0041;

        public static int action_bar_container = 0x7f0a0042;

        public static int action_bar_root = 0x7f0a0043;

        public static int action_bar_spinner = 0x7f0a0044;

        public static int action_bar_subtitle = 0x7f0a0045;

        public static int action_bar_title = 0x7f0a0046;

        public static int action_container = 0x7f0a0048;

        public static int action_context_bar = 0x7f0a0049;

        public static int action_divider = 0x7f0a004a;

        public static int action_image = 0x7f0a004c;

        public static int action_menu_divider = 0x7f0a004d;

        public static int action_menu_presenter = 0x7f0a004e;

        public static int action_mode_bar = 0x7f0a004f;

        public static int action_mode_bar_stub = 0x7f0a0050;

        public static int action_mode_close_button = 0x7f0a0051;

        public static int action_text = 0x7f0a0053;

        public static int actions = 0x7f0a0054;

        public static int activity = 0x7f0a0055;

        public static int activity_chooser_view_content = 0x7f0a0056;

        public static int add = 0x7f0a007b;

        public static int addAddress = 0x7f0a007c;

        public static int addLabel = 0x7f0a007d;

        public static int address = 0x7f0a007e;

        public static int addressArrow = 0x7f0a007f;

        public static int addressContentL = 0x7f0a0080;

        public static int addressDetailInput = 0x7f0a0081;

        public static int addressDetailLabel = 0x7f0a0082;

        public static int addressL = 0x7f0a0083;

        public static int addressLabel = 0x7f0a0084;

        public static int addressListView2 = 0x7f0a0085;

        public static int adjust_height = 0x7f0a0086;

        public static int adjust_width = 0x7f0a0087;

        public static int agreement = 0x7f0a008a;

        public static int agreement2 = 0x7f0a008b;

        public static int agreementCheck = 0x7f0a008c;

        public static int agreementCheck2 = 0x7f0a008d;

        public static int alertTitle = 0x7f0a0093;

        public static int aligned = 0x7f0a0094;

        public static int all = 0x7f0a0095;

        public static int always = 0x7f0a0097;

        public static int androidx_window_activity_scope = 0x7f0a0099;

        public static int animateToEnd = 0x7f0a009a;

        public static int animateToStart = 0x7f0a009b;

        public static int arrow = 0x7f0a00b6;

        public static int asConfigured = 0x7f0a00ba;

        public static int async = 0x7f0a00bb;

        public static int attentionL = 0x7f0a00bd;

        public static int auto = 0x7f0a00c9;

        public static int autoComplete = 0x7f0a00ca;

        public static int autoCompleteToEnd = 0x7f0a00cb;

        public static int autoCompleteToStart = 0x7f0a00cc;

        public static int automatic = 0x7f0a00cd;

        public static int bannerLogo = 0x7f0a00d1;

        public static int barrier = 0x7f0a00d6;

        public static int baseline = 0x7f0a00d8;

        public static int bindBtn = 0x7f0a00df;

        public static int bindEmailL = 0x7f0a00e0;

        public static int bindThirdArrow = 0x7f0a00e1;

        public static int bindThirdLabel = 0x7f0a00e2;

        public static int bindingEmail = 0x7f0a00e3;

        public static int bindingPhone = 0x7f0a00e4;

        public static int birthday = 0x7f0a00e5;

        public static int birthdayArrow = 0x7f0a00e6;

        public static int birthdayL = 0x7f0a00e7;

        public static int birthdayLabel = 0x7f0a00e8;

        public static int blankL = 0x7f0a00e9;

        public static int blocking = 0x7f0a00ea;

        public static int body = 0x7f0a00eb;

        public static int bootBack = 0x7f0a00ec;

        public static int bootSkip = 0x7f0a00ed;

        public static int bootWizardL = 0x7f0a00ee;

        public static int bottom = 0x7f0a00ef;

        public static int bounce = 0x7f0a00f5;

        public static int brand = 0x7f0a00f9;

        public static int btnClose = 0x7f0a0105;

        public static int btnLayout = 0x7f0a010b;

        public static int btnLoginNow = 0x7f0a0115;

        public static int btn_agree = 0x7f0a011f;

        public static int btn_negative = 0x7f0a0139;

        public static int btn_neutral = 0x7f0a013a;

        public static int btn_positive = 0x7f0a0141;

        public static int btn_reject = 0x7f0a0142;

        public static int buttonPanel = 0x7f0a0151;

        public static int calligraphy_tag_id = 0x7f0a0157;

        public static int cancel_action = 0x7f0a0159;

        public static int cancel_button = 0x7f0a015a;

        public static int captcha = 0x7f0a015c;

        public static int captchaCodeInput = 0x7f0a015d;

        public static int captchaInput = 0x7f0a015e;

        public static int captchaLogo = 0x7f0a015f;

        public static int cbChecked = 0x7f0a0168;

        public static int cc = 0x7f0a016d;

        public static int ccLine = 0x7f0a016e;

        public static int center = 0x7f0a016f;

        public static int center_horizontal = 0x7f0a0173;

        public static int center_vertical = 0x7f0a0174;

        public static int chain = 0x7f0a0175;

        public static int check_select_item = 0x7f0a0179;

        public static int checkbox = 0x7f0a017b;

        public static int checked = 0x7f0a017c;

        public static int chronometer = 0x7f0a017d;

        public static int circleImg = 0x7f0a017e;

        public static int circle_center = 0x7f0a017f;

        public static int clear_text = 0x7f0a0193;

        public static int clip_horizontal = 0x7f0a0194;

        public static int clip_vertical = 0x7f0a0196;

        public static int clockwise = 0x7f0a0198;

        public static int close = 0x7f0a0199;

        public static int code = 0x7f0a019d;

        public static int codeHelpTips = 0x7f0a019e;

        public static int codeInput = 0x7f0a019f;

        public static int confirmPwdInput = 0x7f0a01b3;

        public static int confirm_button = 0x7f0a01b4;

        public static int contactError = 0x7f0a01b7;

        public static int contactInput = 0x7f0a01b8;

        public static int contactLabel = 0x7f0a01b9;

        public static int contactLeftL = 0x7f0a01ba;

        public static int contactStar = 0x7f0a01bb;

        public static int container = 0x7f0a01bc;

        public static int content = 0x7f0a01bd;

        public static int contentL = 0x7f0a01be;

        public static int contentPanel = 0x7f0a01bf;

        public static int contiguous = 0x7f0a01c5;

        public static int coordinator = 0x7f0a01c7;

        public static int cos = 0x7f0a01c9;

        public static int counterclockwise = 0x7f0a01cb;

        public static int custom = 0x7f0a01d4;

        public static int customPanel = 0x7f0a01d5;

        public static int cut = 0x7f0a01d6;

        public static int damping_text_loading = 0x7f0a01d7;

        public static int dark = 0x7f0a01d8;

        public static int dataBinding = 0x7f0a01d9;

        public static int datePicker = 0x7f0a01da;

        public static int date_picker_actions = 0x7f0a01db;

        public static int dayWheel = 0x7f0a01dc;

        public static int decelerate = 0x7f0a01dd;

        public static int decelerateAndComplete = 0x7f0a01de;

        public static int decor_content_parent = 0x7f0a01df;

        public static int defaultSwitch = 0x7f0a01e0;

        public static int default_activity_button = 0x7f0a01e1;

        public static int deleteData = 0x7f0a01e6;

        public static int deltaRelative = 0x7f0a01e8;

        public static int design_bottom_sheet = 0x7f0a01ed;

        public static int design_menu_item_action_area = 0x7f0a01ee;

        public static int design_menu_item_action_area_stub = 0x7f0a01ef;

        public static int design_menu_item_text = 0x7f0a01f0;

        public static int design_navigation_view = 0x7f0a01f1;

        public static int dialog = 0x7f0a01f3;

        public static int dialog_button = 0x7f0a01f5;

        public static int dialog_progress_bar = 0x7f0a01f9;

        public static int dialog_progress_tv = 0x7f0a01fa;

        public static int dialog_title_divider = 0x7f0a01fc;

        public static int disjoint = 0x7f0a0203;

        public static int districtInput = 0x7f0a0204;

        public static int districtLabel = 0x7f0a0205;

        public static int downArrow = 0x7f0a0207;

        public static int down_arrow = 0x7f0a0208;

        public static int dragDown = 0x7f0a021e;

        public static int dragEnd = 0x7f0a021f;

        public static int dragLeft = 0x7f0a0220;

        public static int dragRight = 0x7f0a0221;

        public static int dragStart = 0x7f0a0222;

        public static int dragUp = 0x7f0a0223;

        public static int dropdown_menu = 0x7f0a0226;

        public static int easeIn = 0x7f0a0227;

        public static int easeInOut = 0x7f0a0228;

        public static int easeOut = 0x7f0a0229;

        public static int edit = 0x7f0a022d;

        public static int edit_query = 0x7f0a022e;

        public static int edittext_container = 0x7f0a0230;

        public static int elastic = 0x7f0a0231;

        public static int email = 0x7f0a0232;

        public static int emailArrow = 0x7f0a0233;

        public static int emailButton = 0x7f0a0234;

        public static int emailInput = 0x7f0a0238;

        public static int emailL = 0x7f0a0239;

        public static int emailLabel = 0x7f0a023a;

        public static int emailLogo = 0x7f0a023b;

        public static int emergencyContact = 0x7f0a023f;

        public static int emergencyContactArrow = 0x7f0a0240;

        public static int emergencyContactL = 0x7f0a0241;

        public static int emergencyContactLabel = 0x7f0a0242;

        public static int emptyL = 0x7f0a0243;

        public static int emptyLogo = 0x7f0a0244;

        public static int emptyNote = 0x7f0a0245;

        public static int end = 0x7f0a024c;

        public static int endToStart = 0x7f0a024d;

        public static int end_padder = 0x7f0a024e;

        public static int error = 0x7f0a0251;

        public static int errorView = 0x7f0a0252;

        public static int error_text = 0x7f0a0253;

        public static int expand_activities_button = 0x7f0a0294;

        public static int expanded_menu = 0x7f0a0295;

        public static int eyeView = 0x7f0a0297;

        public static int facebookArrow = 0x7f0a0298;

        public static int facebookH = 0x7f0a0299;

        public static int facebookL = 0x7f0a029a;

        public static int facebookLabel = 0x7f0a029b;

        public static int facebookLogin = 0x7f0a029c;

        public static int facebookStatus = 0x7f0a029d;

        public static int fade = 0x7f0a029e;

        public static int faq = 0x7f0a029f;

        public static int faqArrow = 0x7f0a02a0;

        public static int faqL = 0x7f0a02a1;

        public static int fill = 0x7f0a02bb;

        public static int fill_horizontal = 0x7f0a02bc;

        public static int fill_vertical = 0x7f0a02bd;

        public static int filled = 0x7f0a02be;

        public static int fixed = 0x7f0a02c5;

        public static int flip = 0x7f0a02ea;

        public static int float_item0 = 0x7f0a02eb;

        public static int float_item1 = 0x7f0a02ec;

        public static int float_item2 = 0x7f0a02ed;

        public static int float_main = 0x7f0a02ee;

        public static int floating = 0x7f0a02ef;

        public static int forever = 0x7f0a02f4;

        public static int forgetPwd = 0x7f0a02f5;

        public static int forgotPwd = 0x7f0a02f6;

        public static int format = 0x7f0a02f7;

        public static int formatView = 0x7f0a02f8;

        public static int formatWheel = 0x7f0a02f9;

        public static int fragment_container_view_tag = 0x7f0a02fb;

        public static int fullName = 0x7f0a02fe;

        public static int fullNameArrow = 0x7f0a02ff;

        public static int fullNameEdit = 0x7f0a0300;

        public static int fullNameL = 0x7f0a0301;

        public static int fullNameLabel = 0x7f0a0302;

        public static int gender = 0x7f0a0306;

        public static int genderArrow = 0x7f0a0307;

        public static int genderL = 0x7f0a0308;

        public static int genderLabel = 0x7f0a0309;

        public static int getCode = 0x7f0a030a;

        public static int ghost_view = 0x7f0a030b;

        public static int ghost_view_holder = 0x7f0a030c;

        public static int glide_custom_view_target_tag = 0x7f0a030d;

        public static int gone = 0x7f0a030f;

        public static int googleArrow = 0x7f0a0310;

        public static int googleH = 0x7f0a0311;

        public static int googleL = 0x7f0a0312;

        public static int googleLabel = 0x7f0a0313;

        public static int googleLogin = 0x7f0a0314;

        public static int googleStatus = 0x7f0a0315;

        public static int group_divider = 0x7f0a031b;

        public static int guideline = 0x7f0a031e;

        public static int hardware = 0x7f0a031f;

        public static int header_title = 0x7f0a0325;

        public static int helpCenter = 0x7f0a0326;

        public static int helpCenterArrow = 0x7f0a0327;

        public static int helpCenterL = 0x7f0a0328;

        public static int helpLogo = 0x7f0a0329;

        public static int home = 0x7f0a0345;

        public static int honorRequest = 0x7f0a034a;

        public static int hourWheel = 0x7f0a034d;

        public static int icon = 0x7f0a034f;

        public static int iconImg = 0x7f0a0350;

        public static int icon_group = 0x7f0a0352;

        public static int icon_only = 0x7f0a0354;

        public static int ignore = 0x7f0a035d;

        public static int ignoreRequest = 0x7f0a035e;

        public static int image = 0x7f0a0362;

        public static int image_select_item_icon = 0x7f0a036e;

        public static int img_btn_back = 0x7f0a0370;

        public static int img_custom = 0x7f0a0371;

        public static int img_delete_all = 0x7f0a0372;

        public static int img_search_icon = 0x7f0a0377;

        public static int info = 0x7f0a0384;

        public static int infoL = 0x7f0a0385;

        public static int infoLabel = 0x7f0a0386;

        public static int infoLogo = 0x7f0a0387;

        public static int input = 0x7f0a0388;

        public static int inputEmailNote = 0x7f0a0389;

        public static int inputL = 0x7f0a038a;

        public static int inputPhoneNote = 0x7f0a038b;

        public static int input_edit_text = 0x7f0a038c;

        public static int invisible = 0x7f0a0390;

        public static int inward = 0x7f0a0391;

        public static int italic = 0x7f0a0395;

        public static int item = 0x7f0a0396;

        public static int item_top = 0x7f0a0398;

        public static int item_touch_helper_previous_elevation = 0x7f0a0399;

        public static int ivAppIcon = 0x7f0a03a1;

        public static int ivClose = 0x7f0a03ad;

        public static int jumpToEnd = 0x7f0a0416;

        public static int jumpToStart = 0x7f0a0417;

        public static int label = 0x7f0a041d;

        public static int labelL = 0x7f0a041e;

        public static int labelLabel = 0x7f0a041f;

        public static int labelLine = 0x7f0a0420;

        public static int labeled = 0x7f0a0421;

        public static int layout = 0x7f0a0422;

        public static int left = 0x7f0a043e;

        public static int leftToRight = 0x7f0a043f;

        public static int left_big_image_type_1 = 0x7f0a0440;

        public static int left_big_image_type_2 = 0x7f0a0441;

        public static int light = 0x7f0a0445;

        public static int line = 0x7f0a0446;

        public static int line1 = 0x7f0a0447;

        public static int line3 = 0x7f0a0448;

        public static int lineArrow = 0x7f0a0449;

        public static int lineL = 0x7f0a044a;

        public static int lineLabel = 0x7f0a044b;

        public static int lineStatus = 0x7f0a044c;

        public static int linear = 0x7f0a0450;

        public static int listMode = 0x7f0a0451;

        public static int listView = 0x7f0a0452;

        public static int listView2 = 0x7f0a0453;

        public static int list_item = 0x7f0a0454;

        public static int ll_icon_container = 0x7f0a0474;

        public static int ll_intro = 0x7f0a0477;

        public static int ll_root = 0x7f0a047b;

        public static int ll_tab_icon_container = 0x7f0a047f;

        public static int load_error = 0x7f0a0485;

        public static int loading = 0x7f0a048b;

        public static int loadingView = 0x7f0a048c;

        /**
         * loading_view and loadingView (0x048c) are separate fields with separate values. A lookup by
         * one will not find a view tagged with the other.
         */
        public static int loading_view = 0x7f0a0492;

        public static int locale = 0x7f0a0494;

        public static int loginAgain = 0x7f0a0495;

        public static int loginByCodeError = 0x7f0a0496;

        public static int loginByPwdError = 0x7f0a0497;

        public static int loginLogo = 0x7f0a0498;

        public static int loginML = 0x7f0a0499;

        public static int loginOrRegister = 0x7f0a049a;

        public static int logo = 0x7f0a049c;

        public static int logoGroup = 0x7f0a049d;

        public static int lottie_layer_name = 0x7f0a049e;

        public static int ltr = 0x7f0a04a0;

        public static int mContainer = 0x7f0a04a2;

        public static int masked = 0x7f0a04c5;

        public static int material_clock_display = 0x7f0a04c8;

        public static int material_clock_face = 0x7f0a04ca;

        public static int material_clock_hand = 0x7f0a04cb;

        public static int material_clock_period_am_button = 0x7f0a04cd;

        public static int material_clock_period_pm_button = 0x7f0a04ce;

        public static int material_clock_period_toggle = 0x7f0a04cf;

        public static int material_hour_text_input = 0x7f0a04d0;

        public static int material_hour_tv = 0x7f0a04d1;

        public static int material_label = 0x7f0a04d2;

        public static int material_minute_text_input = 0x7f0a04d3;

        public static int material_minute_tv = 0x7f0a04d4;

        public static int material_textinput_timepicker = 0x7f0a04d5;

        public static int material_timepicker_cancel_button = 0x7f0a04d6;

        public static int material_timepicker_container = 0x7f0a04d7;

        public static int material_timepicker_mode_button = 0x7f0a04d8;

        public static int material_timepicker_ok_button = 0x7f0a04d9;

        public static int material_timepicker_view = 0x7f0a04da;

        public static int material_value_index = 0x7f0a04db;

        public static int media_actions = 0x7f0a05a3;

        public static int media_controller_compat_view_tag = 0x7f0a05a4;

        public static int menu_action = 0x7f0a05a6;

        public static int mergeTips = 0x7f0a05a7;

        public static int mergeTitle = 0x7f0a05a8;

        public static int message = 0x7f0a05a9;

        public static int messageTv = 0x7f0a05aa;

        public static int middle = 0x7f0a05ac;

        public static int minWheel = 0x7f0a05ad;

        public static int mini = 0x7f0a05ae;

        public static int monthDayWheel = 0x7f0a05af;

        public static int monthWheel = 0x7f0a05b0;

        public static int month_grid = 0x7f0a05b1;

        public static int month_navigation_bar = 0x7f0a05b2;

        public static int month_navigation_fragment_toggle = 0x7f0a05b3;

        public static int month_navigation_next = 0x7f0a05b4;

        public static int month_navigation_previous = 0x7f0a05b5;

        public static int month_title = 0x7f0a05b6;

        public static int motion_base = 0x7f0a05b9;

        public static int mtrl_anchor_parent = 0x7f0a05bf;

        public static int mtrl_calendar_day_selector_frame = 0x7f0a05c0;

        public static int mtrl_calendar_days_of_week = 0x7f0a05c1;

        public static int mtrl_calendar_frame = 0x7f0a05c2;

        public static int mtrl_calendar_main_pane = 0x7f0a05c3;

        public static int mtrl_calendar_months = 0x7f0a05c4;

        public static int mtrl_calendar_selection_frame = 0x7f0a05c5;

        public static int mtrl_calendar_text_input_frame = 0x7f0a05c6;

        public static int mtrl_calendar_year_selector_frame = 0x7f0a05c7;

        public static int mtrl_card_checked_layer_id = 0x7f0a05c8;

        public static int mtrl_child_content_container = 0x7f0a05c9;

        public static int mtrl_internal_children_alpha_tag = 0x7f0a05ca;

        public static int mtrl_motion_snapshot_view = 0x7f0a05cb;

        public static int mtrl_picker_fullscreen = 0x7f0a05cc;

        public static int mtrl_picker_header = 0x7f0a05cd;

        public static int mtrl_picker_header_selection_text = 0x7f0a05ce;

        public static int mtrl_picker_header_title_and_selection = 0x7f0a05cf;

        public static int mtrl_picker_header_toggle = 0x7f0a05d0;

        public static int mtrl_picker_text_input_date = 0x7f0a05d1;

        public static int mtrl_picker_text_input_range_end = 0x7f0a05d2;

        public static int mtrl_picker_text_input_range_start = 0x7f0a05d3;

        public static int mtrl_picker_title_text = 0x7f0a05d4;

        public static int mtrl_view_tag_bottom_padding = 0x7f0a05d5;

        public static int multiply = 0x7f0a05d7;

        public static int name = 0x7f0a05d9;

        public static int nameL = 0x7f0a05da;

        public static int nameLogo = 0x7f0a05db;

        public static int navigation_header_container = 0x7f0a05fc;

        public static int never = 0x7f0a05fe;

        public static int newPwdInput = 0x7f0a0601;

        public static int next = 0x7f0a0604;

        public static int nickName = 0x7f0a0605;

        public static int nickNameArrow = 0x7f0a0606;

        public static int nickNameInput = 0x7f0a0607;

        public static int nickNameLabel = 0x7f0a0608;

        public static int nicknameL = 0x7f0a0609;

        public static int none = 0x7f0a060f;

        public static int normal = 0x7f0a0610;

        public static int notExistPrefix = 0x7f0a0612;

        public static int notExistSuffix = 0x7f0a0613;

        public static int notLoginNow = 0x7f0a0614;

        public static int note = 0x7f0a0615;

        public static int noteTitle = 0x7f0a0616;

        public static int nothing = 0x7f0a0617;

        public static int notification_background = 0x7f0a061f;

        public static int notification_main_column = 0x7f0a0624;

        public static int notification_main_column_container = 0x7f0a0625;

        public static int num = 0x7f0a062b;

        public static int num_text = 0x7f0a062c;

        public static int oet_edit_text = 0x7f0a062d;

        public static int off = 0x7f0a062e;

        public static int okButton = 0x7f0a0632;

        public static int oldAccountNote = 0x7f0a0633;

        public static int oldAccounts = 0x7f0a0634;

        public static int on = 0x7f0a0635;

        public static int optionItem = 0x7f0a0652;

        public static int optionListView = 0x7f0a0653;

        public static int osLoading = 0x7f0a0654;

        public static int os_damp_list_view = 0x7f0a0655;

        public static int os_damp_list_view_compat = 0x7f0a0656;

        public static int os_damp_list_view_parent = 0x7f0a0657;

        public static int os_ef_edit_field = 0x7f0a0658;

        public static int os_ef_edit_field_bg = 0x7f0a0659;

        public static int os_ef_edit_text_error_hint = 0x7f0a065a;

        public static int os_ef_edit_text_label = 0x7f0a065b;

        public static int os_ef_num_text = 0x7f0a065c;

        public static int os_ef_second_root_layout = 0x7f0a065d;

        public static int os_et_edit_delete_all = 0x7f0a065e;

        public static int os_et_edit_image_button = 0x7f0a065f;

        public static int os_et_edit_text_divider = 0x7f0a0660;

        public static int os_et_edit_text_error_hint = 0x7f0a0661;

        public static int os_et_edit_text_help_hint = 0x7f0a0662;

        public static int os_et_edit_text_label = 0x7f0a0663;

        public static int os_et_edit_text_left_layout = 0x7f0a0664;

        public static int os_et_edit_text_left_text = 0x7f0a0665;

        public static int os_et_edit_text_right_layout = 0x7f0a0666;

        public static int os_et_edit_text_right_text = 0x7f0a0667;

        public static int os_et_edit_text_right_text_button = 0x7f0a0668;

        public static int os_et_edit_text_root = 0x7f0a0669;

        public static int os_et_left_edit_image_first = 0x7f0a066a;

        public static int os_et_left_edit_image_second = 0x7f0a066b;

        public static int os_et_second_root_layout = 0x7f0a066c;

        public static int os_et_underline_view = 0x7f0a066d;

        public static int os_fob_layout = 0x7f0a066e;

        public static int os_foot_opt_bar_container = 0x7f0a066f;

        public static int os_foot_opt_bar_item_icon = 0x7f0a0670;

        public static int os_foot_opt_bar_item_text = 0x7f0a0671;

        public static int os_foot_opt_bar_popup_item_text = 0x7f0a0672;

        public static int os_foot_opt_space = 0x7f0a0673;

        public static int os_id_tab_layout_badge_view_id = 0x7f0a0675;

        public static int os_id_tab_layout_text_view_id = 0x7f0a0676;

        public static int os_menu_btn = 0x7f0a0677;

        public static int os_menu_center = 0x7f0a0678;

        public static int os_module_dialog_custom_view = 0x7f0a0679;

        public static int os_module_dialog_damping_layout_content = 0x7f0a067a;

        public static int os_module_dialog_damping_layout_title = 0x7f0a067b;

        public static int os_stub_fpb_red_point = 0x7f0a067c;

        public static int os_tab_overflow_popup_item_text = 0x7f0a067d;

        public static int otherH = 0x7f0a067e;

        public static int otherLogin = 0x7f0a067f;

        public static int outline = 0x7f0a0680;

        public static int outward = 0x7f0a0681;

        public static int overFlowButton = 0x7f0a0683;

        public static int packed = 0x7f0a0685;

        public static int parallax = 0x7f0a0688;

        public static int parent = 0x7f0a0689;

        public static int parentPanel = 0x7f0a068a;

        public static int parentRelative = 0x7f0a068b;

        public static int parent_matrix = 0x7f0a068c;

        public static int partyLogin = 0x7f0a068d;

        public static int partyLoginDivision = 0x7f0a068e;

        public static int partyLoginL = 0x7f0a068f;

        public static int passwordInput = 0x7f0a0690;

        public static int password_toggle = 0x7f0a0691;

        public static int password_view = 0x7f0a0692;

        public static int path = 0x7f0a0693;

        public static int pathRelative = 0x7f0a0694;

        public static int percent = 0x7f0a069d;

        public static int perfectInfo = 0x7f0a069e;

        public static int perfectSafe = 0x7f0a069f;

        public static int phone = 0x7f0a06a1;

        public static int phoneArrow = 0x7f0a06a2;

        public static int phoneButton = 0x7f0a06a3;

        public static int phoneError = 0x7f0a06a4;

        public static int phoneInput = 0x7f0a06a5;

        public static int phoneL = 0x7f0a06a6;

        public static int phoneLabel = 0x7f0a06a7;

        public static int phoneLogo = 0x7f0a06a8;

        public static int phoneStar = 0x7f0a06a9;

        public static int pin = 0x7f0a06ab;

        public static int placeholder = 0x7f0a06ac;

        public static int point = 0x7f0a06ed;

        public static int portrait = 0x7f0a06f1;

        public static int position = 0x7f0a06f2;

        public static int postLayout = 0x7f0a06f5;

        public static int postcodeInput = 0x7f0a06f7;

        public static int postcodeLabel = 0x7f0a06f8;

        public static int privacyCenter = 0x7f0a06fb;

        public static int privacyCenterArrow = 0x7f0a06fc;

        public static int privacyCenterL = 0x7f0a06fd;

        public static int privacyL = 0x7f0a06fe;

        public static int privacyL2 = 0x7f0a06ff;

        public static int privacyLogo = 0x7f0a0700;

        public static int privacyPolicy = 0x7f0a0701;

        public static int privacyPolicyArrow = 0x7f0a0702;

        public static int privacyPolicyL = 0x7f0a0703;

        public static int progress = 0x7f0a0705;

        public static int progressBar = 0x7f0a0706;

        /**
         * progress_bar differs from progressBar (0x0706) by one in the low half and is a distinct ID.
         * The same holds for down_arrow and downArrow, so pick the one that matches the name used where
         * the view is declared.
         */
        public static int progress_bar = 0x7f0a0707;

        public static int progress_circular = 0x7f0a070a;

        public static int progress_horizontal = 0x7f0a070c;

        public static int progress_number = 0x7f0a070d;

        public static int progress_percent = 0x7f0a070e;

        public static int provinceInput = 0x7f0a0740;

        public static int provinceLabel = 0x7f0a0741;

        public static int pwdArrow = 0x7f0a0745;

        public static int pwdErrorView = 0x7f0a0746;

        public static int pwdHelpTips = 0x7f0a0747;

        public static int pwdL = 0x7f0a0748;

        public static int pwdLabel = 0x7f0a0749;

        public static int pwdLogo = 0x7f0a074a;

        public static int questionIcon = 0x7f0a074e;

        public static int questionImage = 0x7f0a074f;

        public static int quickUnderstand = 0x7f0a0750;

        public static int quickUnderstandArrow = 0x7f0a0751;

        public static int quickUnderstandL = 0x7f0a0752;

        public static int radio = 0x7f0a0754;

        public static int reLoading = 0x7f0a075a;

        public static int rectangles = 0x7f0a075c;

        public static int refresh = 0x7f0a0760;

        public static int region = 0x7f0a0761;

        public static int regionArrow = 0x7f0a0762;

        public static int regionError = 0x7f0a0763;

        public static int regionL = 0x7f0a0764;

        public static int regionLabel = 0x7f0a0765;

        public static int regionStar = 0x7f0a0766;

        public static int relative_root = 0x7f0a0769;

        public static int reload = 0x7f0a076a;

        public static int restart = 0x7f0a076f;

        public static int reverse = 0x7f0a0771;

        public static int reverseSawtooth = 0x7f0a0772;

        public static int right = 0x7f0a0775;

        public static int rightToLeft = 0x7f0a0776;

        public static int right_big_image = 0x7f0a0777;

        public static int right_icon = 0x7f0a0778;

        public static int right_side = 0x7f0a077a;

        public static int rlAccount = 0x7f0a077d;

        public static int rlAppInfo = 0x7f0a077e;

        public static int rlAuthorize = 0x7f0a077f;

        public static int rlLogin = 0x7f0a0780;

        public static int rlScopeView = 0x7f0a0782;

        public static int rlSwitch = 0x7f0a0783;

        public static int rlUserAuth = 0x7f0a0784;

        public static int rounded = 0x7f0a078f;

        public static int row_index_key = 0x7f0a0791;

        public static int rtl = 0x7f0a0793;

        public static int safeCenter = 0x7f0a07a3;

        public static int safeCenterArrow = 0x7f0a07a4;

        public static int safeCenterL = 0x7f0a07a5;

        public static int safeLogo = 0x7f0a07a6;

        public static int save = 0x7f0a07a7;

        public static int savePwdBtn = 0x7f0a07a8;

        public static int save_non_transition_alpha = 0x7f0a07aa;

        public static int save_overlay_view = 0x7f0a07ab;

        public static int sawtooth = 0x7f0a07ad;

        public static int scale = 0x7f0a07ae;

        public static int screen = 0x7f0a07bb;

        public static int scrollIndicatorDown = 0x7f0a07c0;

        public static int scrollIndicatorUp = 0x7f0a07c1;

        public static int scrollView = 0x7f0a07c2;

        public static int scrollable = 0x7f0a07c5;

        public static int search_badge = 0x7f0a07c8;

        public static int search_bar = 0x7f0a07c9;

        public static int search_button = 0x7f0a07ca;

        public static int search_close_btn = 0x7f0a07cb;

        public static int search_edit_frame = 0x7f0a07cc;

        public static int search_go_btn = 0x7f0a07cd;

        public static int search_item_text = 0x7f0a07ce;

        public static int search_mag_icon = 0x7f0a07cf;

        public static int search_plate = 0x7f0a07d0;

        public static int search_src_text = 0x7f0a07d1;

        public static int search_voice_btn = 0x7f0a07d2;

        public static int selectCheck = 0x7f0a07d5;

        public static int selectNote = 0x7f0a07d6;

        public static int select_dialog_list = 0x7f0a07d7;

        public static int select_dialog_listview = 0x7f0a07d8;

        public static int selected = 0x7f0a07db;

        public static int selection_type = 0x7f0a07dc;

        public static int setCloudServices = 0x7f0a07e0;

        public static int shortcut = 0x7f0a07e7;

        public static int signature = 0x7f0a07f2;

        public static int signatureArrow = 0x7f0a07f3;

        public static int signatureEdit = 0x7f0a07f4;

        public static int signatureL = 0x7f0a07f5;

        public static int signatureLabel = 0x7f0a07f6;

        public static int sin = 0x7f0a07f8;

        public static int slide = 0x7f0a07fe;

        public static int smsCodeInput = 0x7f0a0801;

        public static int smsCodeL = 0x7f0a0802;

        public static int smsEdit = 0x7f0a0803;

        public static int smsLine = 0x7f0a0804;

        public static int smsLogo = 0x7f0a0805;

        public static int snackbar_action = 0x7f0a0806;

        public static int snackbar_coordinator = 0x7f0a0807;

        public static int snackbar_text = 0x7f0a0808;

        public static int software = 0x7f0a080b;

        public static int spacer = 0x7f0a0810;

        public static int special_effects_controller_view_tag = 0x7f0a0811;

        public static int spline = 0x7f0a0815;

        public static int split_action_bar = 0x7f0a0816;

        public static int spread = 0x7f0a0817;

        public static int spread_inside = 0x7f0a0818;

        public static int square = 0x7f0a081a;

        public static int src_atop = 0x7f0a081b;

        public static int src_in = 0x7f0a081c;

        public static int src_over = 0x7f0a081d;

        public static int standard = 0x7f0a081f;

        public static int start = 0x7f0a0820;

        public static int startHorizontal = 0x7f0a0821;

        public static int startLogo = 0x7f0a0822;

        public static int startToEnd = 0x7f0a0823;

        public static int startVertical = 0x7f0a0824;

        public static int staticLayout = 0x7f0a0827;

        public static int staticPostLayout = 0x7f0a0828;

        public static int status_bar_latest_event_content = 0x7f0a082b;

        public static int stop = 0x7f0a082d;

        public static int stretch = 0x7f0a0831;

        public static int subTitle = 0x7f0a0832;

        public static int submenuarrow = 0x7f0a085e;

        public static int submit_area = 0x7f0a0860;

        public static int switchLoginMode = 0x7f0a086c;

        public static int tabMode = 0x7f0a086f;

        public static int tablayout = 0x7f0a0879;

        public static int tablayout_underline = 0x7f0a087a;

        public static int tag_accessibility_actions = 0x7f0a087c;

        public static int tag_accessibility_clickable_spans = 0x7f0a087d;

        public static int tag_accessibility_heading = 0x7f0a087e;

        public static int tag_accessibility_pane_title = 0x7f0a087f;

        public static int tag_on_apply_window_listener = 0x7f0a0883;

        public static int tag_on_receive_content_listener = 0x7f0a0884;

        public static int tag_on_receive_content_mime_types = 0x7f0a0885;

        public static int tag_screen_reader_focusable = 0x7f0a0886;

        public static int tag_state_description = 0x7f0a0888;

        public static int tag_transition_group = 0x7f0a088a;

        public static int tag_unhandled_key_event_manager = 0x7f0a088b;

        public static int tag_unhandled_key_listeners = 0x7f0a088c;

        public static int tag_window_insets_animation_callback = 0x7f0a088d;

        public static int text = 0x7f0a0890;

        public static int text2 = 0x7f0a0891;

        public static int textSpacerNoButtons = 0x7f0a0893;

        public static int textSpacerNoTitle = 0x7f0a0894;

        public static int text_choice = 0x7f0a0899;

        public static int text_click = 0x7f0a089a;

        public static int text_input_end_icon = 0x7f0a089b;

        public static int text_input_error_icon = 0x7f0a089c;

        public static int text_input_start_icon = 0x7f0a089d;

        public static int text_list_item = 0x7f0a089e;

        public static int text_list_item_compat = 0x7f0a089f;

        public static int text_message = 0x7f0a08a1;

        public static int text_progress_message = 0x7f0a08a3;

        public static int text_search = 0x7f0a08a5;

        public static int text_select_item_title = 0x7f0a08a6;

        public static int text_title = 0x7f0a08a7;

        public static int text_top_title = 0x7f0a08a8;

        public static int textinput_counter = 0x7f0a08a9;

        public static int textinput_error = 0x7f0a08aa;

        public static int textinput_helper_text = 0x7f0a08ab;

        public static int textinput_placeholder = 0x7f0a08ac;

        public static int textinput_prefix_text = 0x7f0a08ad;

        public static int textinput_suffix_text = 0x7f0a08ae;

        public static int thirdL = 0x7f0a08b0;

        public static int time = 0x7f0a08b2;

        public static int tips = 0x7f0a08b8;

        public static int title = 0x7f0a08b9;

        public static int titleDividerNoCustom = 0x7f0a08be;

        public static int title_bar = 0x7f0a08c1;

        public static int title_template = 0x7f0a08c5;

        public static int top = 0x7f0a08d3;

        public static int topPanel = 0x7f0a08d4;

        public static int touch_outside = 0x7f0a08d9;

        public static int transition_current_scene = 0x7f0a08e5;

        public static int transition_layout_save = 0x7f0a08e7;

        public static int transition_position = 0x7f0a08e9;

        public static int transition_scene_layoutid_cache = 0x7f0a08ea;

        public static int transition_transform = 0x7f0a08eb;

        public static int triangle = 0x7f0a08ec;

        public static int tvAppName = 0x7f0a08fa;

        public static int tvDeclare = 0x7f0a090c;

        public static int tvSwitchAcc = 0x7f0a0928;

        public static int tvTitle = 0x7f0a092c;

        public static int tv_left_mask = 0x7f0a0981;

        public static int tv_right_mask = 0x7f0a09aa;

        public static int tv_tags = 0x7f0a09ce;

        public static int unboundNow = 0x7f0a09ed;

        public static int unboundTips = 0x7f0a09ee;

        public static int unchecked = 0x7f0a09ef;

        public static int uniform = 0x7f0a09f0;

        public static int unlabeled = 0x7f0a09f1;

        public static int up = 0x7f0a09f2;

        public static int updateDetail = 0x7f0a09f4;

        public static int urlTextView = 0x7f0a09f7;

        public static int userAgreement = 0x7f0a09f9;

        public static int userAgreementArrow = 0x7f0a09fa;

        public static int userAgreementL = 0x7f0a09fb;

        public static int username = 0x7f0a0a01;

        public static int usernameArrow = 0x7f0a0a02;

        public static int usernameL = 0x7f0a0a03;

        public static int usernameLabel = 0x7f0a0a04;

        public static int verifyCode = 0x7f0a0a2a;

        public static int verifyPwd = 0x7f0a0a2b;

        public static int viewQuickUnderstand = 0x7f0a0a34;

        public static int view_offset_helper = 0x7f0a0a3d;

        public static int view_tree_lifecycle_owner = 0x7f0a0a46;

        public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0a47;

        public static int view_tree_saved_state_registry_owner = 0x7f0a0a48;

        public static int view_tree_view_model_store_owner = 0x7f0a0a49;

        public static int viewpump_tag_id = 0x7f0a0a4b;

        public static int visible = 0x7f0a0a4c;

        public static int visible_removing_fragment_view_tag = 0x7f0a0a4d;

        public static int vkArrow = 0x7f0a0a4e;

        public static int vkL = 0x7f0a0a4f;

        public static int vkLabel = 0x7f0a0a50;

        public static int vkStatus = 0x7f0a0a51;

        public static int web = 0x7f0a0a56;

        public static int webView = 0x7f0a0a58;

        public static int wide = 0x7f0a0a5e;

        public static int withinBounds = 0x7f0a0a61;

        public static int wrap = 0x7f0a0a62;

        public static int wrap_content = 0x7f0a0a63;

        public static int xn_delete_all = 0x7f0a0a6a;

        /**
         * Largest value in the class, 0x7f0a0a6e. Because the top byte 0x7f is below 0x80, every value
         * here is a positive int: 0x7f0a0001 is 2131361793. Signed comparisons and sorting on these IDs
         * therefore follow the same order as the hex values.
         */
        public static int yearWheel = 0x7f0a0a6e;
    }

    /**
     * Holds layout resource IDs as static int fields. The fields are not final, so they are not
     * compile-time constants. They are read at runtime instead of being inlined into callers, and they
     * cannot be used as switch case labels or annotation values. Every value shares the high half
     * 0x7f0d. In Android's ID layout that is the package byte 0x7f and the type byte 0x0d, and the low
     * 16 bits pick the entry, so 0x7f0d02f7 is entry 0x02f7.
     */
    public static final class layout {
        /**
         * The private constructor blocks instances, since the class only carries static fields.
         */
        private layout() {
        }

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
    }

    /**
     * Holds the menu resource ID. It is non-final, so it is read at runtime and cannot be a switch
     * case label.
     */
    public static final class menu {
        private menu() {
        }

        public static int menu_save = 0x7f0f0002;
    }

    /**
     * Holds mipmap resource IDs, all under 0x7f10, with the entry in the low 16 bits.
     */
    public static final class mipmap {
        private mipmap() {
        }

        public static int banner_logo = 0x7f10000c;

        public static int ic_launcher = 0x7f100015;

        public static int xn_empty_country = 0x7f100068;

        public static int xn_launcher = 0x7f100069;

        public static int xn_loading_bg = 0x7f10006a;

        public static int xn_loading_indicate = 0x7f10006b;
    }

    /**
     * Holds the plurals resource ID. Read it through a quantity-aware lookup such as
     * getQuantityString.
     */
    public static final class plurals {
        private plurals() {
        }

        public static int mtrl_badge_content_description = 0x7f110002;
    }

    /**
     * Holds transition resource IDs. Enter and exit are adjacent entries, 0x0000 and 0x0001.
     */
    public static final class transition {
        private transition() {
        }

        public static int popup_window_enter = 0x7f160000;

        public static int popup_window_exit = 0x7f160001;
    }

    /**
     * Holds the XML resource ID. It is non-final, so it is resolved at runtime and is not a
     * compile-time constant.
     */
    public static final class xml {
        private xml() {
        }

        public static int xn_file_paths = 0x7f170008;
    }
}
