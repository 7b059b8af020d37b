/*
 * Launch screen that decides where the app starts and optionally shows a splash ad with a
 * skippable countdown. onCreate may hand off to another FM app, or restart itself once in "online"
 * mode using a stored flag. Otherwise it inflates the layout and runs initSplash.
 * setupSplashBackground picks one of three paths: the area selection screen, the ad image with a
 * three-second countdown, or the main page at once. The countdown end, the skip text, a countdown
 * error and an in-app ad click all lead to navigateToMain, which finishes this activity.
 * disposable holds the countdown subscription so onDestroy can stop it.
 */
package com.daldalia.xradio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldalia.xradio.R;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.area.AreaActivity;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.area.LocalData;
import com.daldalia.xradio.audiobooks.BannerChildBean;
import com.daldalia.xradio.home.activity.CategorySingleActivity;
import com.daldalia.xradio.home.activity.FeedbackActivity;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.home.activity.SimplifyMainActivity;
import com.daldalia.xradio.home.bean.BannerAdBean;
import com.daldalia.xradio.onlineradio.activity.OnlinePlayInfoActivity;
import com.daldalia.xradio.play.PlayInfoActivity;
import com.daldalia.xradio.radio.AudioBookActivity;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.transsion.push.PushManager;

import java.util.concurrent.TimeUnit;

import unnamed.AccountManager;
import unnamed.AnalyticsManager;
import unnamed.AppLaunchState;
import unnamed.CacheStrategy;
import unnamed.DateFormatter;
import unnamed.DeviceUtils;
import unnamed.DisplayUtils;
import unnamed.DisposableHandle;
import unnamed.FeatureSwitch;
import com.bumptech.glide.RequestBuilder;
import unnamed.ImmersiveLayoutHelper;
import unnamed.IoScheduler;
import unnamed.JsonUtils;
import unnamed.MainThreadScheduler;
import unnamed.RxObservable;
import unnamed.SimpleObserver;
import unnamed.SpUtil;
import unnamed.ToastUtils;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends Activity {
    /**
     * Assigned in bindCountDownView; onNext checks it for null before writing the remaining
     * seconds into it.
     */
    public TextView countDownView;
    /**
     * Captured in onSubscribe and disposed in onDestroy, so the interval stops emitting once the
     * activity is gone. It stays null if no countdown was started.
     */
    public DisposableHandle disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must still run before finishing; returning early skips registration with
        // AppLaunchState.
        if (redirectToFmRadio()) {
            super.onCreate(savedInstanceState);
            finishAndRemoveTask();
            return;
        }
        AppLaunchState.addActivity(this, getClass());
        // Window features must be requested before any content is set, so these calls come before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (ImmersiveLayoutHelper.needSidePadding) {
            ViewGroup view = findViewById(android.R.id.content);
            int statusHeight = ImmersiveLayoutHelper.getStatusBarHeight(this);
            // Only the left and right sides are padded, each by the status bar height.
            view.setPadding(statusHeight, 0, statusHeight, 0);
        }
        super.onCreate(savedInstanceState);
        // The stored flag limits the relaunch to one. After setJumpOnlineFlag(true), the restarted
        // instance reads true and falls through to the normal splash even though jumpToOnline
        // still returns true.
        if (!SpUtil.getBoolean(SplashActivity.this, "IS_JUMP_ONLINE_VERSION", false) && jumpToOnline()) {
            setJumpOnlineFlag(true);
            // No content view is set on this path; restartSplash starts a fresh instance and
            // finishes this one.
            restartSplash();
        } else {
            setContentView(R.layout.activity_splash);
            initSplash();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check repeats on every resume, so the hand-off can still happen after a normal
        // onCreate, for example once the "sprd_service_not_support" preference has become true.
        if (redirectToFmRadio()) {
            finishAndRemoveTask();
        }
    }

    // Hands over to the system FM radio app on SPRD devices without a usable FM service
    public final boolean redirectToFmRadio() {
        boolean isSprdDevice = DeviceUtils.isSprdDevice();
        boolean serviceNotSupport = SpUtil.getBoolean(SplashActivity.this, "sprd_service_not_support", false);
        if ((!DeviceUtils.isSprdServiceAvailable() && isSprdDevice) || (isSprdDevice && serviceNotSupport)) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.transsion.fmradio", "com.android.fmradio.FmMainActivity");
                intent.setComponent(cn);
                startActivity(intent);
                overridePendingTransition(0, 0);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        } else {
            return false;
        }
    }

    public final void initSplash() {
        // Order: window styling, then the background decision (which may already start the
        // countdown or navigate away), then binding the skip text.
        setupWindow();
        setupSplashBackground();
        bindCountDownView();
    }

    public final void bindCountDownView() {
        countDownView = findViewById(R.id.tv_count_down);
        // Tapping the countdown text skips the remaining seconds via onCountDownClick.
        countDownView.setOnClickListener(v -> onCountDownClick(v));
    }

    public final void setupSplashBackground() {
        ImageView splashView = findViewById(R.id.iv_splash_bg);
        // The image URL is read from key "SPLASH_BG" in preference file "SPLASH_BG". An empty
        // value means no ad, so every branch below goes straight to the main page instead of
        // counting down.
        String splashBgUrl = SpUtil.getString(getApplicationContext(), "SPLASH_BG", "SPLASH_BG");
        // With areas enabled: an uninitialised area opens area selection, missing local data or an
        // off operate flag goes to main, and only an operating area reaches the ad path. With
        // areas disabled, the ad path is taken directly.
        if (FeatureSwitch.isAreaEnabled()) {
            AreaDataTool areaDataTool = new AreaDataTool(getApplicationContext());
            boolean isAreaInit = areaDataTool.quickGetCurrentAreaIsInit();
            if (isAreaInit) {
                LocalData localData = areaDataTool.getAreaListData(true, null);
                if (localData != null) {
                    // getOperate is treated as a Boolean that may be null; null counts as false,
                    // which avoids an unboxing NullPointerException.
                    boolean opState = localData.getOperate() != null && localData.getOperate();
                    if (opState) {
                        PushManager.getInstance().setNotificationSwitch(true);
                        if (!TextUtils.isEmpty(splashBgUrl)) {
                            ((RequestBuilder) ((RequestBuilder) Glide.with(getApplicationContext()).asBitmap().load(splashBgUrl).skipMemoryCache(true)).diskCacheStrategy(CacheStrategy.NONE)).into(splashView);
                            String splashBg = SpUtil.getString(getApplicationContext(), "SPLASH_BG", "SPLASH_BG_INFO");
                            if (!TextUtils.isEmpty(splashBg)) {
                                BannerAdBean bean = JsonUtils.fromJson(splashBg, BannerAdBean.class);
                                // Report code 1 marks the ad as shown; the same report uses 2 for
                                // an image tap and 3 for a tap on the skip text.
                                AnalyticsManager.getInstance().reportSplashAd(bean.getAdTitle(), 1);

                            }
                            // The countdown starts only when an image URL exists, so the ad stays
                            // visible for the countdown's length.
                            startCountdown();
                        } else {
                            navigateToMain();
                        }
                    } else {
                        PushManager.getInstance().setNotificationSwitch(true);
                        navigateToMain();
                    }
                } else {
                    navigateToMain();
                }
            } else {
                openAreaSelection();
                // openAreaSelection has already finished the activity, and returning here skips
                // attaching the banner click listener.
                return;
            }
        } else {
            PushManager.getInstance().setNotificationSwitch(true);
            if (!TextUtils.isEmpty(splashBgUrl)) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(getApplicationContext()).asBitmap().load(splashBgUrl).skipMemoryCache(true)).diskCacheStrategy(CacheStrategy.NONE)).into(splashView);
                String splashBg = SpUtil.getString(getApplicationContext(), "SPLASH_BG", "SPLASH_BG_INFO");
                if (!TextUtils.isEmpty(splashBg)) {
                    BannerAdBean bean = JsonUtils.fromJson(splashBg, BannerAdBean.class);
                    AnalyticsManager.getInstance().reportSplashAd(bean.getAdTitle(), 1);
                }
                startCountdown();
            } else {
                navigateToMain();
            }
        }
        // The listener is attached on every path except area selection, including paths that
        // already called navigateToMain.
        splashView.setOnClickListener(v -> onBannerClick(v));
    }

    public final void setJumpOnlineFlag(boolean isJumpOnline) {
        // Uses the two-argument SpUtil overload, the same one onCreate reads the flag with.
        SpUtil.putBoolean(SplashActivity.this, "IS_JUMP_ONLINE_VERSION", isJumpOnline);
    }

    // Emits 3, 2, 1, 0 once a second and opens the main page at 0
    public final void startCountdown() {
        // The first tick has zero delay, so values 3, 2, 1, 0 arrive at about 0, 1, 2 and 3
        // seconds. The timer runs on the IO scheduler and results are delivered on the main
        // thread, so onNext may update the view.
        RxObservable.interval(0, 1, TimeUnit.SECONDS)
                .take(4L)
                .map(aLong -> AdTime.defaultValue - aLong)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(DisposableHandle d) {
                        // Kept so onDestroy can cancel pending ticks.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                        if (countDownView != null) {
                            countDownView.setText(getString(R.string.tvAdStringFormat, aLong));
                        }
                        // The value 0 is the fourth and last item allowed by take(4), so
                        // navigation happens exactly once from the countdown.
                        if (aLong == 0) {
                            navigateToMain();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the timer chain goes straight to the main page, so the
                        // splash never stays open on an error.
                        navigateToMain();
                    }

                    // Nothing to do here, because navigation already happened when 0 was emitted.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLaunchState.removeActivity(this);
        // Null when no countdown was started, for example when there is no ad or on the area
        // selection path.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final void setupWindow() {
        Window window = getWindow();
        boolean isShowBlackStatusBarTxtColor = DeviceUtils.isShowBlackStatusBarTxtColor(getApplicationContext());
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LIGHT_STATUS_BAR, which asks for dark status bar icons, is set only in the else branch;
        // the true branch uses LAYOUT_STABLE instead.
        if (isShowBlackStatusBarTxtColor) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, which
        // here makes the status bar transparent over the full-screen layout.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        DisplayUtils.applyStatusBarStyle(SplashActivity.this, false);
    }

    public final void openAreaSelection() {
        try {
            Intent intent = new Intent(this, AreaActivity.class);
            // The "from_splash" extra tells AreaActivity where it was opened from.
            intent.putExtra("intent_area_from", "from_splash");
            overridePendingTransition(0, 0);
            startActivity(intent);
            AnalyticsManager.getInstance().reportOpenArea(DeviceUtils.getReportInfo(SplashActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish runs even if startActivity threw, so a failed start still closes the splash.
        finish();
    }

    private void onBannerClick(View view) {
        String splashBg = SpUtil.getString(getApplicationContext(), "SPLASH_BG", "SPLASH_BG_INFO");
        // Taps do nothing unless the ad info JSON was stored under "SPLASH_BG_INFO".
        if (!TextUtils.isEmpty(splashBg)) {
            BannerAdBean bean = JsonUtils.fromJson(splashBg, BannerAdBean.class);
            AnalyticsManager.getInstance().reportSplashAd(bean.getAdTitle(), 2);
            openAdBanner(bean);
        }
    }

    /**
     * Converts the stored ad into a BannerChildBean. jumpType 1 (web) is chosen only when openType
     * is 9 and the H5 URL is non-empty; every other ad gets jumpType 2 (in-app), and pageNum
     * copies openType. For example, openType 6 gives jumpType 2, pageNum 6 and id = albumId, which
     * handleBannerJump routes to ShowDetailNewActivity.
     */
    public void openAdBanner(BannerAdBean adBannerBean) {
        BannerChildBean bannerChildBean = new BannerChildBean();
        bannerChildBean.setBannerId(adBannerBean.getId());
        bannerChildBean.setImgUrl(adBannerBean.getUrl());
        if (!TextUtils.isEmpty(adBannerBean.getHfiveUrl()) && adBannerBean.getOpenType() == 9) {
            bannerChildBean.setJumpType(1);
            bannerChildBean.setJumpUrl(adBannerBean.getHfiveUrl());
        } else {
            bannerChildBean.setJumpType(2);
        }
        bannerChildBean.setTitle(adBannerBean.getAdTitle());
        bannerChildBean.setPageNum(adBannerBean.getOpenType());
        //特色分类，id取categoryId，title取categoryTitle
        if (adBannerBean.getOpenType() == 5) {
            bannerChildBean.setId(adBannerBean.getCategoryId());
            bannerChildBean.setTitle(adBannerBean.getCategoryTitle());
        } else if (adBannerBean.getOpenType() == 6) {
            //专辑详情页
            bannerChildBean.setId(adBannerBean.getAlbumId());
        } else if (adBannerBean.getOpenType() == 7 || adBannerBean.getOpenType() == 12) {
            //条目详情页
            bannerChildBean.setId(adBannerBean.getAlbumItemId());
        }
        handleBannerJump(bannerChildBean);
        // The splash closes after the jump whether it succeeded or showed the error toast.
        finish();
    }

    /**
     * jumpType 2 builds an in-app intent keyed by pageNum. PAGE_TYPE is first set to pageNum, and
     * cases 1 to 3 set it again to the same value. Cases 0 to 4 open MainActivity on tab 0, 0, 0,
     * 2 or 3 (PAGE_MAIN_POS), while cases 5 to 8 and 12 open detail screens. A pageNum with no
     * case leaves the intent with no target class.
     */
    public void handleBannerJump(BannerChildBean bean) {
        try {
            String url = bean.getJumpUrl();
            if (bean.getJumpType() == 2) {
                Intent intent = new Intent();
                int pageType = bean.getPageNum();
                intent.putExtra("PAGE_TYPE", pageType);
                Log.i("SplashActivity", "pageType===" + pageType);
                switch (pageType) {
                    case 4:
                        intent.putExtra("PAGE_MAIN_POS", 3);
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        AnalyticsManager.getInstance().reportBannerJump(bean.getTitle(), "fm_main_lib");
                        break;
                    case 0:
                        intent.putExtra("PAGE_MAIN_POS", 0);
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        AnalyticsManager.getInstance().reportBannerJump(bean.getTitle(), "fm_main_home");
                        break;
                    case 2:
                        intent.putExtra("PAGE_MAIN_POS", 0);
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        intent.putExtra("PAGE_TYPE", 2);
                        AnalyticsManager.getInstance().reportBannerJump(bean.getTitle(), "fm_main_online");
                        break;
                    case 3:
                        intent.putExtra("PAGE_MAIN_POS", 2);
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        intent.putExtra("PAGE_TYPE", 3);
                        AnalyticsManager.getInstance().reportBannerJump(bean.getTitle(), "fm_main_show");
                        break;
                    case 1:
                        intent.putExtra("PAGE_MAIN_POS", 0);
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        intent.putExtra("PAGE_TYPE", 1);
                        AnalyticsManager.getInstance().reportBannerJump(bean.getTitle(), "fm_main_radio");
                        break;
                    case 8:
                        intent.setClass(SplashActivity.this, AudioBookActivity.class);
                        AnalyticsManager.getInstance().reportBannerJump(bean.getTitle(), "fm_main_books");
                        break;
                    case 5: {
                        intent.putExtra("CATEGORY_TITLE", bean.getTitle());
                        intent.putExtra("categoryId", bean.getId());
                        intent.putExtra("intent_key_root_from", "011/" + bean.getTitle());
                        intent.setClass(SplashActivity.this, CategorySingleActivity.class);
                        break;
                    }
                    case 6:
                        intent.putExtra("albumId", bean.getId());
                        intent.putExtra("albumName", bean.getTitle());
                        intent.putExtra("intent_key_root_from", "011/" + bean.getTitle());
                        intent.setClass(SplashActivity.this, ShowDetailNewActivity.class);
                        break;
                    case 7:
                        intent.putExtra("is_shows", true);
                        intent.putExtra("play_id", bean.getId());
                        intent.putExtra("intent_key_root_from", "011/" + bean.getTitle());
                        intent.setClass(SplashActivity.this, PlayInfoActivity.class);
                        break;
                    case 12:
                        intent.putExtra("is_shows", true);
                        intent.putExtra("play_id", bean.getId());
                        intent.putExtra("intent_key_root_from", "011/" + bean.getTitle());
                        intent.setClass(SplashActivity.this, OnlinePlayInfoActivity.class);
                        break;
                }
                // The main page is started first and the target second, so the target opens on top
                // of it; navigateToMain also finishes the splash.
                navigateToMain();
                startActivity(intent);
            } else if (bean.getJumpType() == 1) {
                // Web links open in FeedbackActivity with time, activityId (the pageNum, which is
                // 9 for web ads) and versionCode appended. The separator depends on whether the
                // URL already has a query: a URL without "?" gets "?time=...", one with "?" gets
                // "&time=...".
                if (url.startsWith("http") || url.startsWith("https")) {
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, FeedbackActivity.class);
                    String h5Url;
                    if (url.contains("?")) {
                        h5Url = url + "&time=" + DateFormatter.format(System.currentTimeMillis()) + "&activityId=" + bean.getPageNum() + "&versionCode=" + DeviceUtils.getVersionCode(SplashActivity.this);
                    } else {
                        h5Url = url + "?time=" + DateFormatter.format(System.currentTimeMillis()) + "&activityId=" + bean.getPageNum() + "&versionCode=" + DeviceUtils.getVersionCode(SplashActivity.this);
                    }
                    FmUserInfo userInfo = AccountManager.getUserInfo();
                    if (userInfo != null) {
                        // The access token is appended only when a user is logged in.
                        h5Url += "&token=" + userInfo.access_token;
                    }
                    intent.putExtra("home_feedback_url", h5Url);
                    intent.putExtra("home_feedback_title", bean.getTitle());
                    AnalyticsManager.getInstance().reportBannerJump(bean.getTitle(), "fm_web/" + bean.getTitle());
                    navigateToMain();
                    startActivity(intent);
                } else {
                    // Any non-http URL goes to the system as ACTION_VIEW in a new task.
                    // navigateToMain is not called here, so the splash stays until openAdBanner
                    // finishes it.
                    Uri uri = Uri.parse(url);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                }

            }
        } catch (Exception e) {
            // Any exception in building or starting the jump shows a generic error toast instead
            // of crashing.
            ToastUtils.show(R.string.error);
        }

    }


    private static class AdTime {
        /**
         * Starting value of the countdown in seconds; the map in startCountdown subtracts the tick
         * index from it.
         */
        static final int defaultValue = 3;
    }


    /**
     * Opens MainActivity by default, or SimplifyMainActivity when the area feature is on and the
     * current area's operate status is false. finish runs even if the start fails, so the splash
     * always closes.
     */
    public final void navigateToMain() {
        try {
            Class activityClass = MainActivity.class;
            if (FeatureSwitch.isAreaEnabled()) {
                AreaDataTool areaDataTool = new AreaDataTool(getApplicationContext());
                boolean currentAreaOperateStatus = areaDataTool.quickGetCurrentAreaOperateStatus();
                if (!currentAreaOperateStatus) {
                    activityClass = SimplifyMainActivity.class;
                }
            }
            Intent mainIntent = new Intent(SplashActivity.this, activityClass);
            startActivity(mainIntent);
            overridePendingTransition(0, 0);
            AnalyticsManager.getInstance().reportSplashFinish();
            AnalyticsManager.getInstance().reportOpenMain(DeviceUtils.getReportInfo(SplashActivity.this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finish();
    }

    private void onCountDownClick(View view) {
        String splashBg = SpUtil.getString(getApplicationContext(), "SPLASH_BG", "SPLASH_BG_INFO");
        if (!TextUtils.isEmpty(splashBg)) {
            BannerAdBean bean = JsonUtils.fromJson(splashBg, BannerAdBean.class);
            // Report code 3 records a skip before leaving; the pending countdown is cancelled by
            // onDestroy after finish.
            AnalyticsManager.getInstance().reportSplashAd(bean.getAdTitle(), 3);
        }
        navigateToMain();
    }

    /**
     * Relaunches this activity in a new task through an explicit component. Unlike
     * openAreaSelection, finish runs only if startActivity succeeded, so on failure this instance
     * stays open without a content view.
     */
    public final void restartSplash() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName("com.daldalia.xradio", SplashActivity.class.getName());
            intent.setComponent(cn);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the others here this method is not final. It has the same three checks as the deep
     * link screen: Android 10 or higher, an overseas OS, then the remote switch. Later checks run
     * only after earlier ones pass, so the content provider is queried only on qualifying devices.
     */
    @SuppressLint("NewApi")
    public boolean jumpToOnline() {
        Context context = getApplicationContext();
        boolean isTenOrHigher = DeviceUtils.isTenOrHigher(SplashActivity.this);
        if (!isTenOrHigher) {
            return false;
        }
        boolean isOverseasOs = DeviceUtils.isOverseasOs(SplashActivity.this);
        if (!isOverseasOs) {
            return false;
        }
        // The URI segment and key are both the package name with underscores for dots followed by
        // "_jmp_online_fm".
        boolean remoteJumpSwitch = DeviceUtils.isRemoteSwitchOn(context, Uri.parse("content://com.obdaza.cloudControl.RemoteConfigProvider/config/" + context.getPackageName().replaceAll("\\.", "_") + "_jmp_online_fm"), context.getPackageName().replaceAll("\\.", "_") + "_jmp_online_fm");
        return isTenOrHigher && isOverseasOs && remoteJumpSwitch;
    }
}
