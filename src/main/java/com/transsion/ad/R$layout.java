package com.transsion.ad;

/**
 * Layout ids. None is in DataBinderMapperImpl.layoutIdsRequiringTag, which is empty, so b()
 * accepts an untagged root for every one. getLayoutId likewise returns 0 for their names while
 * DataBindingIds.nameToIdMap stays empty.
 */
public final class R$layout {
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

    private R$layout() {
    }
}
