package com.transsion.ad;

/**
 * View ids. They are non-final, so they are not constant expressions and cannot be switch case
 * labels; branch on them with if/else. The order follows character codes, uppercase before '_'
 * before lowercase: adIcon (2131361881) precedes ad_card_view (2131361886).
 */
public final class R$id {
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

    private R$id() {
    }
}
