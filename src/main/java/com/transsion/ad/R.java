package com.transsion.ad;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    /**
     * Animation ids. They are non-final, so they are read at run time and never inlined.
     */
    public static final class anim {
        private anim() {
        }

        public static int no_anim = 2130772031;
        public static int slide_in_from_top = 2130772090;
    }

    /**
     * Attribute ids. Each value reappears in an R$styleable array, e.g. arcHeight 2130968668 as
     * ArcEdgeLayout[0], so both must change together.
     */
    public static final class attr {
        private attr() {
        }

        public static int allCornerRadius = 2130968654;
        public static int arcHeight = 2130968668;
        public static int arcPosition = 2130968670;
        public static int bottomLeftRadius = 2130968998;
        public static int bottomRightRadius = 2130969003;
        public static int cornerRadius = 2130969234;
        public static int endColor = 2130969327;
        public static int startColor = 2130970230;
        public static int topLeftRadius = 2130970442;
        public static int topRightRadius = 2130970446;
        public static int xhg_mask_drawable = 2130970519;
    }

    /**
     * Color ids. They ascend in character order of the names, so numeric suffixes are out of numeric
     * order: ad_white_10 (2131099708) precedes ad_white_100 (2131099709) and ad_white_16 (2131099710).
     */
    public static final class color {
        private color() {
        }

        public static int ad_bg_01 = 2131099684;
        public static int ad_black = 2131099685;
        public static int ad_black_0 = 2131099686;
        public static int ad_black_10 = 2131099687;
        public static int ad_black_20 = 2131099688;
        public static int ad_black_25 = 2131099689;
        public static int ad_black_30 = 2131099690;
        public static int ad_black_40 = 2131099691;
        public static int ad_black_50 = 2131099692;
        public static int ad_black_60 = 2131099693;
        public static int ad_black_70 = 2131099694;
        public static int ad_black_75 = 2131099695;
        public static int ad_black_80 = 2131099696;
        public static int ad_black_90 = 2131099697;
        public static int ad_text01 = 2131099699;
        public static int ad_text02 = 2131099700;
        public static int ad_text_01 = 2131099701;
        public static int ad_transparent = 2131099705;
        public static int ad_white = 2131099706;
        public static int ad_white_0 = 2131099707;
        public static int ad_white_10 = 2131099708;
        public static int ad_white_100 = 2131099709;
        public static int ad_white_16 = 2131099710;
        public static int ad_white_20 = 2131099711;
        public static int ad_white_30 = 2131099712;
        public static int ad_white_40 = 2131099713;
        public static int ad_white_50 = 2131099714;
        public static int ad_white_6 = 2131099715;
        public static int ad_white_60 = 2131099716;
        public static int ad_white_70 = 2131099717;
        public static int ad_white_80 = 2131099718;
        public static int ad_white_90 = 2131099719;
        public static int ad_yellow_light_00 = 2131099720;
        public static int ad_yellow_light_10 = 2131099721;
        public static int ad_yellow_light_20 = 2131099722;
        public static int ad_yellow_light_30 = 2131099723;
        public static int ad_yellow_light_40 = 2131099724;
        public static int ad_yellow_light_50 = 2131099725;
        /**
         * ad_yellow_light_50_00 to ad_yellow_light_50_50 sit between ad_yellow_light_50 and
         * ad_yellow_light_60 because '_' sorts before '6'.
         */
        public static int ad_yellow_light_50_00 = 2131099726;
        public static int ad_yellow_light_50_15 = 2131099727;
        public static int ad_yellow_light_50_50 = 2131099728;
        public static int ad_yellow_light_60 = 2131099729;
        public static int ad_yellow_light_70 = 2131099730;
        public static int ad_yellow_light_80 = 2131099731;
        public static int ad_yellow_light_90 = 2131099732;
        public static int gradient_center = 2131099937;
        public static int gradient_end = 2131099938;
        public static int gradient_start = 2131099939;
        public static int gray_dark_00 = 2131099951;
    }

    /**
     * Drawable ids. They ascend with the names in character order: ad_shape_btn_09_bg (2131231028)
     * precedes ad_shape_btn_bg (2131231029) because '0' sorts before 'b'.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int ad_shape_bg_banner = 2131231020;
        public static int ad_shape_bg_btn_01 = 2131231021;
        public static int ad_shape_bg_member_1 = 2131231022;
        public static int ad_shape_btn_04_bg = 2131231023;
        public static int ad_shape_btn_05_bg = 2131231024;
        public static int ad_shape_btn_06_bg = 2131231025;
        public static int ad_shape_btn_07_bg = 2131231026;
        public static int ad_shape_btn_08_bg = 2131231027;
        public static int ad_shape_btn_09_bg = 2131231028;
        public static int ad_shape_btn_bg = 2131231029;
        public static int ad_shape_skip = 2131231030;
        public static int ad_shape_tag = 2131231031;
        public static int shape_bg_r12_dark = 2131232122;
        public static int shape_bg_r16_black_60 = 2131232123;
        public static int shape_bg_r4_gradient = 2131232124;
        public static int shape_bg_r6_gradient = 2131232125;
        public static int shape_bg_r6_white_10 = 2131232126;
        public static int shape_bg_r8_black_60 = 2131232127;
    }

    /**
     * View ids. They are non-final, so they are not constant expressions and cannot be switch case
     * labels; branch on them with if/else. The order follows character codes, uppercase before '_'
     * before lowercase: adIcon (2131361881) precedes ad_card_view (2131361886).
     */
    public static final class id {
        private id() {
        }

        public static int adChoicesView = 2131361879;
        public static int adChoicesViewCard = 2131361880;
        public static int adIcon = 2131361881;
        public static int ad_card_view = 2131361886;
        public static int bottom = 2131362031;
        public static int btn = 2131362049;
        public static int btnAdExample = 2131362050;
        public static int btnAdPlanConfig = 2131362051;
        public static int btnGlobalSwitchConfig = 2131362056;
        public static int btnIconAd = 2131362057;
        public static int btnIrregularAd = 2131362058;
        public static int btnLoadBannerAd = 2131362060;
        public static int btnLoadInterstitialAd = 2131362061;
        public static int btnLoadNativeAd = 2131362062;
        public static int btnLoadNativeAdMultipleFetch = 2131362063;
        public static int btnLoadNativeListAd = 2131362064;
        /**
         * btnLoadSSPNativeAdFetch follows btnLoadNativeListAd because 'S' sorts after 'N'.
         */
        public static int btnLoadSSPNativeAdFetch = 2131362065;
        public static int btnLoadSplashAd = 2131362066;
        public static int btnLoadVideoAd = 2131362067;
        public static int btnLogger = 2131362068;
        public static int btnNonHitLog = 2131362070;
        public static int btnOtherConfig = 2131362071;
        public static int btnPsOfferConfig = 2131362072;
        public static int btnRequestDetailLog = 2131362073;
        public static int btnResetVersion = 2131362075;
        public static int btnSceneConfig = 2131362076;
        public static int btnTitle = 2131362077;
        public static int call_to_action = 2131362134;
        public static int cardView = 2131362144;
        public static int clAdEndLayout = 2131362177;
        public static int clAdInfo = 2131362178;
        public static int clRoot = 2131362183;
        public static int closeAdLayout = 2131362202;
        public static int container = 2131362236;
        public static int coverview = 2131362254;
        public static int coverviewMask = 2131362255;
        public static int flAdContainer = 2131362504;
        public static int flBannerContainer = 2131362506;
        public static int flCloseContainer = 2131362512;
        public static int flContain = 2131362513;
        public static int flRoot = 2131362516;
        public static int flVolumeContainer = 2131362519;
        public static int guideline = 2131362590;
        public static int icon_cardview = 2131362641;
        public static int irregularView = 2131362706;
        public static int ivAdClose = 2131362716;
        public static int ivBgBurl = 2131362724;
        public static int ivClose = 2131362733;
        public static int ivStar = 2131362742;
        public static int jsonViewer = 2131362837;
        public static int learn_more = 2131362877;
        public static int left = 2131362878;
        public static int llMember = 2131362913;
        public static int maskLayoutIcon = 2131363011;
        public static int mediaContain = 2131363234;
        public static int movieBoxLayout = 2131363258;
        public static int mute = 2131363288;
        public static int nativeView = 2131363293;
        /**
         * nativeView1 to nativeView3 follow nativeView one apart, from 2131363294 to 2131363296.
         */
        public static int nativeView1 = 2131363294;
        public static int nativeView2 = 2131363295;
        public static int nativeView3 = 2131363296;
        public static int native_ad_action = 2131363297;
        public static int native_ad_body = 2131363298;
        public static int native_ad_container = 2131363299;
        public static int native_ad_des = 2131363300;
        public static int native_ad_icon = 2131363301;
        public static int native_ad_media = 2131363302;
        public static int native_ad_media_container = 2131363303;
        public static int native_ad_title = 2131363304;
        public static int right = 2131363701;
        public static int rlRoot = 2131363713;
        public static int rv = 2131363732;
        public static int rvIcon = 2131363735;
        public static int splash_ad = 2131363859;
        public static int store_mark_container = 2131363887;
        public static int store_mark_view = 2131363888;
        public static int top = 2131364051;
        public static int tvAdAvatar = 2131364078;
        public static int tvAdBtn = 2131364079;
        public static int tvAdDesc = 2131364080;
        public static int tvAdTitle = 2131364081;
        public static int tvAudio = 2131364091;
        public static int tvAvatar = 2131364092;
        public static int tvBtn = 2131364094;
        public static int tvCd = 2131364100;
        public static int tvCloseAd = 2131364102;
        public static int tvConfig = 2131364104;
        public static int tvCountDown = 2131364105;
        public static int tvDesc = 2131364110;
        public static int tvResumeAd = 2131364133;
        public static int tvStarNum = 2131364135;
        public static int tvTitle = 2131364140;
        public static int view = 2131364400;
        public static int viewCd = 2131364401;
        public static int viewMember = 2131364402;
        public static int webview = 2131364442;
        public static int wrapperIconView = 2131364455;
    }

    /**
     * Layout ids. None is in DataBinderMapperImpl.layoutIdsRequiringTag, which is empty, so b()
     * accepts an untagged root for every one. getLayoutId likewise returns 0 for their names while
     * DataBindingIds.nameToIdMap stays empty.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_ad_web_layout = 2131558446;
        public static int activity_bidding_buy_out_interstitial_action_layout = 2131558452;
        public static int activity_bidding_buy_out_interstitial_half_screen_layout = 2131558453;
        public static int activity_bidding_buy_out_interstitial_land_layout = 2131558454;
        public static int activity_bidding_buy_out_splash = 2131558455;
        public static int activity_bidding_buy_out_video_layout = 2131558456;
        public static int activity_bidding_buy_out_video_unspecified_layout = 2131558457;
        public static int activity_bidding_tornetra_splash = 2131558458;
        public static int activity_cct_webview_layout = 2131558460;
        /**
         * This layout sorts first among the test layouts because 'a' precedes 'b', which gives it
         * their lowest id, 2131558503.
         */
        public static int activity_test_ad_a_example_layout = 2131558503;
        public static int activity_test_ad_banner_layout = 2131558504;
        public static int activity_test_ad_icon_layout = 2131558505;
        public static int activity_test_ad_interstitial_layout = 2131558506;
        public static int activity_test_ad_irregular_layout = 2131558507;
        public static int activity_test_ad_layout = 2131558508;
        public static int activity_test_ad_multiple_layout = 2131558509;
        public static int activity_test_ad_native_layout = 2131558510;
        public static int activity_test_ad_native_list_layout = 2131558511;
        public static int activity_test_ad_native_ssp_layout = 2131558512;
        public static int activity_test_ad_other_config_layout = 2131558513;
        public static int activity_test_ad_plan_detail_layout = 2131558514;
        public static int activity_test_ad_plans_layout = 2131558515;
        public static int activity_test_ad_ps_offer_layout = 2131558516;
        public static int activity_test_ad_scene_layout = 2131558517;
        public static int activity_test_ad_splash_layout = 2131558518;
        public static int activity_test_ad_video_layout = 2131558519;
        public static int bidding_buy_out_banner_view = 2131558541;
        public static int dialog_video_cloase_ad_layout = 2131558584;
        public static int item_test_ad_icon_layout = 2131558699;
        public static int item_test_irregular_layout = 2131558700;
        public static int tag_ad_layout = 2131559134;
        public static int test_ad_native_layout = 2131559136;
        public static int test_ad_native_list_ad_item_layout = 2131559137;
        public static int test_ad_native_list_content_item_layout = 2131559138;
        public static int test_icon_ad_provider_layout = 2131559139;
        public static int test_item_ad_plan_layout = 2131559140;
        public static int test_ssp_hi_native_ad_layout = 2131559141;
    }

    /**
     * Mipmap ids. They ascend with the names in character order: ad_volume_off_02 (2131755015)
     * precedes ad_volumeoff (2131755017) because '_' sorts before 'o'.
     */
    public static final class mipmap {
        private mipmap() {
        }

        public static int ad_close = 2131755008;
        public static int ad_irregular_close = 2131755009;
        public static int ad_member_arrow_right = 2131755010;
        public static int ad_video_01 = 2131755011;
        public static int ad_video_02 = 2131755012;
        public static int ad_video_03 = 2131755013;
        public static int ad_video_04 = 2131755014;
        public static int ad_volume_off_02 = 2131755015;
        public static int ad_volume_on_02 = 2131755016;
        public static int ad_volumeoff = 2131755017;
        public static int ad_volumeon = 2131755018;
        public static int banner_ad = 2131755019;
        public static int ic_ad_close = 2131755024;
    }

    /**
     * String ids. The text for an id is resolved against the current locale at lookup, e.g. through
     * Resources.getString.
     */
    public static final class string {
        private string() {
        }

        public static int ad = 2131951856;
        public static int ad_close_ad = 2131951857;
        public static int ad_close_ad_2 = 2131951858;
        public static int ad_close_desc = 2131951859;
        public static int ad_more_details = 2131951861;
        public static int ad_no_network = 2131951862;
        public static int ad_resume_ad = 2131951863;
        public static int ad_skip = 2131951864;
        public static int skip_ad = 2131952829;
    }

    /**
     * Style ids. Capitalised names come first, and suffixes sort as text: corner_style_16 (2132018534)
     * precedes corner_style_2 (2132018535).
     */
    public static final class style {
        private style() {
        }

        public static int AdTransparentActivityTheme = 2132017154;
        public static int CircularImageView = 2132017460;
        public static int ad_center_DialogStyle = 2132018501;
        public static int center_DialogStyle = 2132018503;
        public static int corner_style_16 = 2132018534;
        public static int corner_style_2 = 2132018535;
        public static int corner_style_20 = 2132018536;
        public static int corner_style_4 = 2132018537;
        public static int corner_style_6 = 2132018538;
        public static int corner_style_8 = 2132018539;
        public static int style_text_400 = 2132018638;
        public static int style_text_600 = 2132018639;
        public static int style_text_700 = 2132018640;
        public static int style_text_900 = 2132018641;
    }

    /**
     * Each array holds R$attr ids in ascending order. Each index constant is that attribute's position
     * in the array and in the TypedArray obtained with it.
     */
    public static final class styleable {
        private styleable() {
        }

        public static int[] ArcEdgeLayout = {2130968668, 2130968670};
        public static int ArcEdgeLayout_arcHeight = 0;
        public static int ArcEdgeLayout_arcPosition = 1;
        public static int[] CustomRoundCornerLayout = {2130968654, 2130968998, 2130969003, 2130970442, 2130970446};
        public static int CustomRoundCornerLayout_allCornerRadius = 0;
        public static int CustomRoundCornerLayout_bottomLeftRadius = 1;
        public static int CustomRoundCornerLayout_bottomRightRadius = 2;
        public static int CustomRoundCornerLayout_topLeftRadius = 3;
        public static int CustomRoundCornerLayout_topRightRadius = 4;
        /**
         * endColor (2130969327) is below startColor (2130970230), so it takes index 0 even though its
         * name sorts later.
         */
        public static int[] GradientTextView = {2130969327, 2130970230};
        public static int GradientTextView_endColor = 0;
        public static int GradientTextView_startColor = 1;
        public static int[] MaskLayout = {2130970519};
        public static int MaskLayout_xhg_mask_drawable = 0;
        public static int[] RoundedCornerLayout = {2130969234};
        public static int RoundedCornerLayout_cornerRadius = 0;
    }
}
