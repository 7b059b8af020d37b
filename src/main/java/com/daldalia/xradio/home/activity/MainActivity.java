/*
 * Hosts the app's main screen: a bottom navigation bar bound to a ViewPager2 whose pages come from
 * the position-keyed fragments map (home, FM or an empty placeholder, categories, library), plus a
 * separate FM button that opens the player screen. onCreate and initView build the navigation,
 * window theming, fragments, tabs and player engine, then either ask for location or show the
 * privacy dialog, depending on whether GDPR consent exists. The two id/position maps translate
 * between menu item ids and pager positions for selectPosition, selectTab, TabBinder and onPause.
 * Delayed background jobs upload client info and enable push switches, and an account listener
 * reruns both on user change. onResume and onConfigurationChanged reapply theming through
 * reloadInitView, and onDestroy cancels downloads and requests and saves the current stream, which
 * initData restores on the next launch.
 */
package com.daldalia.xradio.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.daldalia.xradio.R;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.activity.BasePermissionActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.area.LocalData;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.fragment.homefragment.HomeFragment;
import com.daldalia.xradio.libray.bean.NotificationState;
import com.daldalia.xradio.play.FMPlayInfoActivity;
import com.daldalia.xradio.ugc.activity.RecordListActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.velsatec.weathers.bean.CityInfo;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.privacy.MarkPointUtil;
import com.transsion.push.PushManager;
import com.transsion.transsion_gdpr.GdprConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountListener;
import unnamed.AccountManager;
import unnamed.ActivityHolder;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AnalyticsManager;
import unnamed.CategoriesFragment;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.DownloadEvent;
import unnamed.DownloadManager2;
import unnamed.DownloadTask;
import unnamed.FeatureSwitch;
import com.daldalia.xradio.home.fragment.FMRadioFragment;
import unnamed.GaidProvider;
import unnamed.GdprDialog;
import unnamed.HttpClient;
import unnamed.IoScheduler;
import unnamed.JsonConverter;
import unnamed.LibraryFragment;
import unnamed.LifecycleHelper;
import unnamed.LogUtils2;
import unnamed.MainPagerAdapter;
import unnamed.PermissionUtils;
import unnamed.PlayerEngine;
import unnamed.PopupBuilder;
import unnamed.RequestIdGenerator;
import unnamed.RxObservable;
import unnamed.ShowRecordPathEvent;
import unnamed.SpUtil;
import unnamed.StartupHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabBinder;
import unnamed.TabSwitcher;
import unnamed.ThemeUtils;
import unnamed.ThreadPools;
import unnamed.ToastUtils;
import com.google.gson.reflect.TypeToken;
import unnamed.UniqueIdProvider;
import unnamed.ViewPagerUtils;

@SuppressLint("HandlerLeak")
public class MainActivity extends BasePermissionActivity {
    /**
     * Set once the GAID has been put into the HTTP common params in onResume, so that happens at
     * most once per activity instance, and only after uniqueId is non-empty.
     */
    public boolean gaidReported;
    /**
     * Pager position to bottom-menu item id, read by selectPosition; positions missing from it
     * fall back to the home tab there.
     */
    public static final Map<Integer, Integer> positionToTabId = new HashMap<Integer, Integer>() {{
        put(0, R.id.tab_home);
        put(1, R.id.tab_fm);
        put(2, R.id.tab_categories);
        put(3, R.id.tab_library);
    }};

    /**
     * TreeMap keyed by pager position, so iteration runs 0 to 3 in order; initView fills it before
     * initTabs hands it to MainPagerAdapter, and its size serves as both the offscreen page limit
     * and the bound in the tab checks.
     */
    public final Map<Integer, Fragment> fragments = new TreeMap<>();
    /**
     * Receives every touch event in dispatchTouchEvent before normal dispatch; null means no
     * listener.
     */
    public FragmentTouchListener fragmentTouchListener;
    public ViewPager2 viewPager;
    public PlayerEngine playerEngine;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * is passed on to the default back handling.
     */
    public long lastBackPressTime = 0;
    public boolean resumed;
    /**
     * Dark-mode state captured at the last theming pass; onResume compares it with the current
     * system state to detect a change.
     */
    public boolean darkMode;
    public String uniqueId;

    public LifecycleHelper mLifecycleHelper;


    /**
     * Inverse of positionToTabId, used by TabBinder to bind menu items to pages, and by selectTab
     * and onPause to turn a menu id into a position.
     */
    public final Map<Integer, Integer> tabIdToPosition = new HashMap<Integer, Integer>() {{
        put(R.id.tab_home, 0);
        put(R.id.tab_fm, 1);
        put(R.id.tab_categories, 2);
        put(R.id.tab_library, 3);
    }};
    public HomeFragment homeFragment;
    public FMRadioFragment fmFragment;
    public CategoriesFragment categoriesFragment;
    public LibraryFragment libraryFragment;
    public BottomNavigationView bottomNavigation;
    /**
     * Only the first non-home tab shown in this activity's life is reported as a tab show, whether
     * it comes from the FM button or from a pager page change.
     */
    public boolean firstTabReport = true;
    public StartupHelper startupHelper;
    /**
     * Kept so initTabs can unregister the previous callback before registering a new one; without
     * that, each reload would stack another callback.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * The FM entry opens FMPlayInfoActivity rather than switching the pager. Rapid repeat clicks
     * are dropped by ClickUtils, and the tab click is reported with index 1.
     */
    private void onFmClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, FMPlayInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_player_open_enter, R.anim.none);
        AnalyticsManager.getInstance().reportTabClick(getString(R.string.tab_fm), 1);
        if (firstTabReport) {
            String tabItemLabel = getString(R.string.tab_fm);
            AnalyticsManager.getInstance().reportTabShow(tabItemLabel);
            firstTabReport = false;
        }
    }

    /**
     * Must run before initTabs, which reads bottomNavigation. The FM button container is shown and
     * wired only when the FM feature switch is on.
     */
    public void initNavigationView() {
        View navigationView = findViewById(R.id.navigation_bar);
        if (FeatureSwitch.isFmEnabled()) {
            navigationView.findViewById(R.id.cl_fm).setVisibility(View.VISIBLE);
            navigationView.findViewById(R.id.v_fm).setOnClickListener(this::onFmClick);
        } else {
            navigationView.findViewById(R.id.cl_fm).setVisibility(View.GONE);
        }
        bottomNavigation = navigationView.findViewById(R.id.tab_navigation);
    }


    /**
     * Binds the bottom bar to the pager. isFirst is true from initView and false from
     * reloadInitView, where item colors are reapplied and the selection is reset to home. Any
     * exception thrown inside is caught and dropped, so the remaining steps are skipped.
     */
    @SuppressLint("ResourceType")
    public final void initTabs(boolean isFirst) {
        try {
            viewPager = findViewById(R.id.tab_view_pager);
            if (!isFirst) {
                // Recoloring happens only on a reload after a theme change, so the resources
                // resolve again for the new mode.
                bottomNavigation.setBackgroundColor(getResources().getColor(R.color.c_FFFFFFFF, null));
                bottomNavigation.setItemBackgroundResource(R.color.c_FFFFFFFF);
                bottomNavigation.setItemIconTintList(getColorStateList(R.drawable.tab_select_string));
                bottomNavigation.setItemTextColor(getColorStateList(R.drawable.tab_select_string));

            }


            // 不支持 FM 时隐藏 FM 标签
            if (DeviceUtils.isFmDisabled() || !FeatureSwitch.isFmEnabled()) {
                // Menu item 1 is FM; initView puts an empty Fragment at position 1 under the same
                // condition, so positions 2 and 3 still line up with categories and library.
                bottomNavigation.getMenu().getItem(1).setVisible(false);
            }


            // Same order as the menu, so child i of the menu view holds the item whose id is
            // list.get(i).
            ArrayList<Integer> list = new ArrayList<>();
            list.add(R.id.tab_home);
            list.add(R.id.tab_fm);
            list.add(R.id.tab_categories);
            list.add(R.id.tab_library);


            // 拦截各标签的长按
            ViewGroup bottomNavigationViewGroup = (ViewGroup) bottomNavigation.getChildAt(0);
            for (int i = 0; i < list.size(); i++) {

                bottomNavigationViewGroup.getChildAt(i).findViewById(list.get(i)).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }


            // 设置适配器到 ViewPager2
            MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this, fragments);

            viewPager.setAdapter(mainPagerAdapter);

            // 使用 TabBinder 绑定底部导航栏和 ViewPager
            new TabBinder(bottomNavigation, viewPager, this::configureTabs).bind(tabIdToPosition);

            if (!isFirst) {
                // 设置默认选中的 Tab
                bottomNavigation.setSelectedItemId(R.id.tab_home);
            }

            // 监听 ViewPager 页面切换
            if (pageChangeCallback != null) {
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    if (position == 2) {
                        if (isShowBottomPlayer()) {
                            // The categories page's bottom offset is the navigation bar height,
                            // plus the mini player height when the bottom player shows; for
                            // example, a 64 px player and a 56 px bar give 120 px.
                            categoriesFragment.setBottomOffset(DeviceUtils.getMiniPlayerHeight() + bottomNavigation.getHeight());
                        } else {
                            categoriesFragment.setBottomOffset(bottomNavigation.getHeight());
                        }

                    }

                    // Position 0 is never reported here; the label comes from the menu item at the
                    // same index as the page.
                    if (position != 0) {
                        if (firstTabReport) {
                            String tabItemLabel = bottomNavigation.getMenu().getItem(position).getTitle().toString();
                            AnalyticsManager.getInstance().reportTabShow(tabItemLabel);
                            firstTabReport = false;
                        }
                    }
                }
            };
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        } catch (Exception e) {
        }


    }

    /**
     * Disables swiping, so pages change only through the navigation bar, keeps labels always
     * visible, and sets the offscreen limit to the fragment count (4), which keeps every page
     * alive once created.
     */
    private Unit configureTabs(BottomNavigationView bottomNavigation, ViewPager2 viewPager) {
        // 设置 ViewPager
        viewPager.setUserInputEnabled(false); // 禁止滑动切换

        bottomNavigation.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);

        // 设置缓存页面的数量
        ViewPagerUtils.setOffscreenLimit(this.viewPager, fragments.size());

        return null;
    }


    /**
     * True from the end of onResume until onPause.
     */
    public boolean isPageResumed() {
        return resumed;
    }

    /**
     * Runs only for a logged-in user with a non-empty openId, and only until a per-user preference
     * flag records success. For openId "abc" the key is "abc_has_open_push_switch". The request
     * waits 1000 ms on the main handler, then runs on the I/O executor.
     */
    public final void openPushSwitch() {
        if (!AccountManager.isLoggedIn()) {
            return;
        }
        FmUserInfo currentUser = AccountManager.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        String openId = currentUser.openId;
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        String spKey = openId + "_has_open_push_switch";
        if (SpUtil.getBoolean(this, spKey, false)) {
            return;
        }
        MainApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadPools.INSTANCE.getIoExecutor().execute(() -> pushSwitch(spKey));
            }

            private void pushSwitch(String spKey) {
                // The activity may have finished during the one-second delay.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Three NotificationState entries, serialized as a JSON array through the
                // TypeToken list type.
                ArrayList<NotificationState> notificationStates = new ArrayList<NotificationState>() {{
                    add(new NotificationState(2, 1));
                    add(new NotificationState(3, 1));
                    add(new NotificationState(4, 1));
                }};
                JsonConverter converter = new JsonConverter();
                String content = converter.toJson(notificationStates, new TypeToken<ArrayList<NotificationState>>() {
                }.getType());

                HttpClient.<ResponseData<String>>post(ApiUrls.OPEN_PUSH_SWITCH)
                        .tag(this)
                        .upJson(content)
                        .headers("requestid", RequestIdGenerator.generate())
                        .execute(new ApiCallback<ResponseData<String>>() {
                            @Override
                            public void onSuccess(ApiResponse<ResponseData<String>> response) {
                                // The flag is written only on success, so a failed request is
                                // tried again on the next onCreate or user change.
                                SpUtil.putValue(MainActivity.this, spKey, Boolean.TRUE);
                                LogUtils2.info("MainActivity", "openPushSwitch success");
                            }
                        });
            }
        }, 1000);

    }

    /**
     * Cancelling downloads and requests runs on the I/O scheduler through a one-item Rx chain, and
     * the log line afterwards runs on the main thread. The current stream is saved under the same
     * name and key that initData reads back on the next launch.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onDestroy() {
        RxObservable.just(0)
                .map(this::cancelTasks)
                .subscribeOn(IoScheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainActivity::onTasksCancelled);

        mPlayManager.release();
        super.onDestroy();
        LogUtils2.debug("MainActivity", "onDestroy");

        if (playerEngine != null) {
            playerEngine.release();
        }

        SpUtil.putObject(MainActivity.this, "sp_cache_last_play_stream_info_name", "sp_cache_last_play_stream_info_key", mDataManager.getCurrentStream());

        // Paired with the register call in initView.
        AppLifecycleObserver.INSTANCE.unregister(MainApp.getInstance());

        if (mPlayManager.isPlaying()) {
            mPlayManager.stop(new AnalyticsInfo());
        }
        // Paired with registerAccountListener in onCreate; both use the key "MainActivity".
        removeAccountListener();
    }

    /**
     * The Integer is the dummy 0 from the Rx chain; the method always returns true once both
     * cancellations have run.
     */
    private Boolean cancelTasks(Integer it) throws Exception {
        // 取消下载任务
        cancelDownloads();
        HttpClient.getInstance().cancelAll();
        return true;
    }

    public static void onTasksCancelled(Boolean it) throws Exception {
        Log.i("MainActivity", "MainActivity---All task cancel");
    }

    /**
     * Both dialog buttons record the agreement and go on to the location request; only the
     * positive button also reports privacy acceptance.
     */
    public class GdprCallback extends GdprDialog {
        @Override
        public void onNegativeCallback(Activity activity) {
            MarkPointUtil.saveAgreement(MainApp.getInstance());
            requestLocation(activity);
        }

        @Override
        public void onPositiveCallback(Activity activity) {
            MarkPointUtil.saveAgreement(MainApp.getInstance());
            AnalyticsManager.getInstance().reportPrivacyAccepted(MainApp.getInstance());
            requestLocation(activity);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_online;
    }

    private void requestPostNotifications() {
        // Asks for POST_NOTIFICATIONS only when it is not already granted.
        if (!PermissionUtils.hasNotificationPermission(MainActivity.this)) {
            PermissionUtils.requestPermissions(MainActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 65536);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class already sees it during its own onCreate.
        mIsMainActivity = true;
        super.onCreate(savedInstanceState);
        startupHelper = new StartupHelper(this);
        // The startup helper is reset on the I/O executor only while startup is not marked done.
        if (!DeviceUtils.isStartupDone()) {
            ThreadPools.INSTANCE.getIoExecutor().execute(this::refreshStartupHelper);
        }
        scheduleClientUpload(this);
        openPushSwitch();
        registerAccountListener();
        requestNotificationPermissionLater();
    }

    private void refreshStartupHelper() {
        startupHelper.setReady(false);
    }

    /**
     * Only on Android 13 (TIRAMISU) and later, where POST_NOTIFICATIONS is a runtime permission;
     * the request is posted 2000 ms later on the calling thread's looper.
     */
    public final void requestNotificationPermissionLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new Handler(Looper.myLooper()).postDelayed(MainActivity.this::requestPostNotifications, 2000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is GuideActivity, started from showGuideIfNeeded; result code 1 from it
        // closes this activity too.
        if (requestCode == 10 && resultCode == 1) {
            finish();
        }
        // A request 20 that returns RESULT_OK triggers an update check.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            startupHelper.checkUpdate();
        }
    }

    /**
     * Restores the stream saved in onDestroy. A live stream is restored only with a non-empty
     * resource URL, and any other stream only when its frequency lies in 87.5 to 108.0 inclusive:
     * 88.0 is restored, 80.0 is dropped. The launch intent is handled after that.
     */
    @Override
    public void initData() {
        LiveStreamInfo liveStreamInfo = (LiveStreamInfo) SpUtil.getObject(mContext, "sp_cache_last_play_stream_info_name", "sp_cache_last_play_stream_info_key");
        if (liveStreamInfo != null) {
            if (liveStreamInfo.isLive()) {
                if (!TextUtils.isEmpty(liveStreamInfo.getResourceUrl())) {
                    mDataManager.setCurrentStream(liveStreamInfo);
                }
            } else {
                if (liveStreamInfo.getFrequency() >= 87.5F && liveStreamInfo.getFrequency() <= 108.0F) {
                    mDataManager.setCurrentStream(liveStreamInfo);
                }
            }
        }

        handleIntent(getIntent());
    }

    /**
     * Without a PAGE_TYPE extra (or with -1) only PAGE_MAIN_POS selects a tab. Otherwise the tab
     * is selected, the push click is tracked, and the type decides what follows: 2, 1 and 13 do
     * nothing more; 3 opens sub-tab 1 of categories and reports a push click; any other reports a
     * premium or free click. PAGE_TYPE is then reset to -1, so a later pass over the same Intent
     * takes the plain branch.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null && intent.getIntExtra("PAGE_TYPE", -1) != -1) {
            int type = intent.getIntExtra("PAGE_TYPE", -1);
            int mainPos = intent.getIntExtra("PAGE_MAIN_POS", -1);
            AnalyticsInfo analyticsInfo = intent.getParcelableExtra("intent_key_analytic_info");
            selectPosition(mainPos);
            PushManager.getInstance().trackClick(intent.getLongExtra("TPUSH_MESSAGEID", -1L));
            if (type != 2) {
                if (type == 3) {
                    // A size above 3 means position 2 exists; it holds the CategoriesFragment from
                    // initView.
                    if (fragments.size() > 3) {
                        CategoriesFragment categoriesFragment = (CategoriesFragment) fragments.get(2);
                        categoriesFragment.selectTab(1);
                    }
                    AnalyticsManager.getInstance().reportPushClick(analyticsInfo);
                } else if (type != 1 && type != 13) {
                    if (DeviceUtils.isPremium()) {
                        AnalyticsManager.getInstance().reportPremiumClick(analyticsInfo);
                    } else {
                        AnalyticsManager.getInstance().reportFreeClick(analyticsInfo);
                    }
                }
            }
            intent.putExtra("PAGE_TYPE", -1);
        } else {
            int mainPos = intent.getIntExtra("PAGE_MAIN_POS", -1);
            AnalyticsInfo analyticsInfo = intent.getParcelableExtra("intent_key_analytic_info");
            selectPosition(mainPos);
        }
    }

    /**
     * Positions missing from the map, such as the default -1, select home; nothing happens before
     * initNavigationView has set the bar.
     */
    public void selectPosition(int position) {
        if (bottomNavigation != null) {
            bottomNavigation.setSelectedItemId(positionToTabId.getOrDefault(position, R.id.tab_home));
        }
    }


    /**
     * The argument is looked up as a menu item id: R.id.tab_library maps to 3, and since 3 is less
     * than 4 fragments, the switch goes ahead. An id missing from the map does nothing.
     */
    public void selectTab(Integer position, boolean changeFlag) {
        Integer it = tabIdToPosition.get(position);
        if (it != null) {
            if (it < fragments.size()) {
                TabSwitcher.switchTo(this, bottomNavigation, it, changeFlag);
            }
        }
    }

    public final void updateWindowBackground() {
        boolean isDarkMode = DeviceUtils.isDarkMode(mContext);
        // Window background follows the current system dark-mode state, not the cached darkMode
        // field.
        int color = isDarkMode ? R.color.os_fm_main_dark_color : R.color.os_fm_main_lite_color;
        mWindow.setBackgroundDrawableResource(color);
    }

    /**
     * When the local area data has show type 1, a stored non-operate country code equal to its
     * short code is cleared, and GuideActivity starts for result 10 if the guide flag (default
     * true) is still set. Without local data only the background is updated.
     */
    public final void showGuideIfNeeded() {
        updateWindowBackground();
        boolean showGuide = SpUtil.getBoolean(this, "show_guide_activity", "show_guide_activity_key", true);
        String nonOperateCountryCode = SpUtil.getString(this, "non_operate_country_code", "non_operate_country_code_key", "");
        LocalData localData = AreaDataTool.Companion.getStaticLocalData();
        if (localData != null) {
            if (localData.getShowType() == 1 && nonOperateCountryCode.equals(localData.getShortCode())) {
                SpUtil.putString(this, "non_operate_country_code", "non_operate_country_code_key", "");
            }
            if (localData.getShowType() == 1 && showGuide) {
                startActivityForResult(new Intent(this, GuideActivity.class), 10);
            }
        }
    }

    /**
     * Runs on the I/O executor. An empty string value blocks the upload, and openId is added only
     * when it is non-empty, so a user with no openId still uploads the other three fields.
     */
    private void uploadClientInfo(WeakReference<Context> contextWeakReference) {
        if (contextWeakReference.get() == null) {
            return;
        }
        Context context = contextWeakReference.get();
        HashMap<String, Object> map = new HashMap<>();
        String clientId = SpUtil.getString(context, "client_id");
        String userId = String.valueOf(DeviceUtils.getUserId(context));
        String deviceNo = DeviceUtils.getDeviceNo(MainActivity.this);
        map.put("clientId", clientId);
        map.put("userId", userId);
        map.put("deviceNo", deviceNo);
        if (AccountManager.getCurrentUser() != null) {
            String openId = AccountManager.getCurrentUser().openId;
            if (!TextUtils.isEmpty(openId)) {
                map.put("openId", openId);
            }
        }
        boolean checkedFields = true;
        for (Object value : map.values()) {
            if ((value instanceof String) && TextUtils.isEmpty((String) value)) {
                checkedFields = false;
            }
            if ((value instanceof Integer) && ((Integer) value == -1)) {
                checkedFields = false;
            }
        }
        if (checkedFields) {
            String requestId = RequestIdGenerator.generate();
            JsonConverter converter = new JsonConverter();
            String json = converter.toJson(map);
            HttpClient.<ResponseData<String>>post(ApiUrls.TPUSH_CLIENT_UPLOAD).tag(MainActivity.this)
                    .upJson(json)
                    .headers("requestid", requestId)
                    .execute(new ApiCallback<ResponseData<String>>() {
                        @Override
                        public void onSuccess(ApiResponse<ResponseData<String>> response) {
                            LogUtils2.info("MainActivity", "tpush client upload success");
                        }
                    });
        }
    }

    /**
     * Waits 1000 ms on the main looper, then uploads on the I/O executor; the weak reference lets
     * the context be collected in the meantime.
     */
    public final void scheduleClientUpload(Context context) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ThreadPools.INSTANCE.getIoExecutor().execute(() -> uploadClientInfo(contextRef));
        }, 1000);
    }

    /**
     * Registered under the key "MainActivity"; a user change schedules a new client upload and
     * retries the push switch, whose per-user flag keeps it from repeating after a success.
     */
    public final void registerAccountListener() {
        AccountManager.addListener("MainActivity", new AccountListener() {
            @Override
            public void onUserChanged(FmUserInfo user) {
                scheduleClientUpload(MainActivity.this);
                openPushSwitch();
            }
        });
    }

    public final void removeAccountListener() {
        AccountManager.removeListener("MainActivity");
    }

    /**
     * Each task is paused, then cancelled under its URL and under the URL with "TAG_AUTO_DOWNLOAD"
     * appended, which covers both the manual and the automatic download tags.
     */
    public void cancelDownloads() {
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        for (DownloadTask task : downloadManager.getTasks().values()) {
            task.pause();
            task.cancel(task.info.url);
            task.cancel(task.info.url + "TAG_AUTO_DOWNLOAD");
        }
    }

    /**
     * The order matters: navigation comes before tabs (initTabs reads bottomNavigation), and
     * fragments are built before initTabs hands them to the adapter.
     */
    @Override
    @SuppressLint("CheckResult")
    public void initView() {
        Log.i("MainActivity", "initView");
        if (mWindow == null) {
            mWindow = getWindow();
        }

        initNavigationView();

        initBottomPlayView();

        View getDecorView = mWindow.getDecorView();
        darkMode = DeviceUtils.isDarkMode(mContext);
        // Light mode uses dark system-bar icons over a full-screen layout; dark mode drops the
        // light flags and adds LAYOUT_STABLE. The status and navigation bars share one color.
        int systemUIVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        int navigationColor = getResources().getColor(R.color.navigation_light, null);
        if (darkMode) {
            systemUIVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            navigationColor = getResources().getColor(R.color.navigation_dark, null);
        }
        getDecorView.setSystemUiVisibility(systemUIVisibility);
        mWindow.setStatusBarColor(navigationColor);
        mWindow.setNavigationBarColor(navigationColor);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        showGuideIfNeeded();
        // Cleared so a repeated initView keeps no old instances; keys are pager positions 0 to 3.
        fragments.clear();
        homeFragment = new HomeFragment();
        fmFragment = new FMRadioFragment();
        categoriesFragment = new CategoriesFragment();
        libraryFragment = new LibraryFragment();

        fragments.put(0, homeFragment);
        // Same condition that hides menu item 1 in initTabs; the empty Fragment keeps position 1
        // filled.
        if (DeviceUtils.isFmDisabled() || !FeatureSwitch.isFmEnabled()) {
            fragments.put(1, new Fragment());
        } else {
            fragments.put(1, fmFragment);
        }


        fragments.put(2, categoriesFragment);
        fragments.put(3, libraryFragment);


        initTabs(true);

        playerEngine = PlayerEngine.getInstance();
        playerEngine.init(getApplicationContext());

        mLifecycleHelper = new LifecycleHelper();

        AppLifecycleObserver.INSTANCE.register(MainApp.getInstance());

        // With prior consent the location request runs now; otherwise it runs from either
        // GdprCallback button.
        if (DeviceUtils.isGdprAgreed(this)) {
            requestLocation(this);
        } else {
            showGdprDialog();
        }
    }

    /**
     * The "isFirst" preference lets the permission prompt (request code 273) appear only on the
     * first call ever. After that, locationGranted runs whenever the permission check passes and
     * needLocationPermission is true.
     */
    public final void requestLocation(Activity activity) {
        // request permission
        boolean first = SpUtil.getBoolean(activity, "isFirst", true);
        if (first) {
            SpUtil.putBoolean(activity, "isFirst", false);
            PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 273);
        }
        if (PermissionUtils.isPermissionGranted(activity) && needLocationPermission()) {
            locationGranted();
        }
    }

    @Override
    public void locationGranted(CityInfo cityInfo) {
        // Callers may come from a worker thread; the handling always ends up on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            locationGrantedRunInMainLooper(cityInfo);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> onLocationGrantedMain(cityInfo));
        }
    }

    private void onLocationGrantedMain(CityInfo cityInfo) {
        locationGrantedRunInMainLooper(cityInfo);
    }

    /**
     * Stores the country code both in preferences and as the "crCode" HTTP common parameter,
     * unless the activity is finishing or destroyed; the log line runs either way.
     */
    public final void locationGrantedRunInMainLooper(CityInfo cityInfo) {
        Log.i("dynamic-loc", cityInfo.getCountryCode());
        if (!isFinishing() && !isDestroyed()) {
            SpUtil.putString(this, "country_real_code", cityInfo.getCountryCode());
            HttpClient.getInstance().getCommonParams().put("crCode", cityInfo.getCountryCode());
        }
    }

    /**
     * GdprCallback supplies the button handlers; the dialog carries the network, privacy and
     * user-agreement links before MarkPointUtil shows it.
     */
    public final void showGdprDialog() {
        GdprDialog gdprDialog = new GdprCallback();
        gdprDialog.setNetworkLink();
        gdprDialog.setPrivacyLinkRes(R.string.fm_gdpr_default_privacy_link);
        gdprDialog.setUserAgreementLinkRes(R.string.fm_gdpr_user_agreement_link);
        MarkPointUtil.showPrivacyAgreement(gdprDialog);
        GdprConfig.Builder builder = new GdprConfig.Builder();
        MarkPointUtil.showPrivacyDialog(this, getFragmentManager(), true, builder);
    }

    /**
     * 创建录制成功弹窗
     */
    public final void showRecordSuccessPopup() {
        // The popup attaches to the activity on top according to ActivityHolder, which may differ
        // from this one; when there is none, nothing shows.
        Activity curActivity = ActivityHolder.getCurrentActivity();
        if (curActivity == null) {
            return;
        }
        PositionPopupView popupView = new PositionPopupView(curActivity) {
            @Override
            public int getImplLayoutId() {
                return R.layout.popup_record_success;
            }
        };

        boolean isDarkMode = DeviceUtils.isDarkMode(curActivity);
        // Dark mode is read from the top activity, while the color resource is resolved through
        // this activity.
        int navigationColor = getColor(isDarkMode ? R.color.navigation_dark : R.color.navigation_light);
        popupView.getPopupImplView().findViewById(R.id.tv_record_list).setOnClickListener(v -> onRecordListClick(popupView, v));

        new PopupBuilder.Builder(curActivity).animation(PopupAnimation.TranslateFromBottom)
                .hasShadow(true)
                .maxWidth(DeviceUtils.getScreenWidth(curActivity) - DeviceUtils.dpToPx(120)) // 设置宽度
                .navigationBarColor(navigationColor)
                .isLightNavigationBar(!isDarkMode)
                .hasBlur(false)
                .asCustom(popupView)
                .show();
        MainApp.getMainHandler().postDelayed(popupView::z, 3000);
    }

    /**
     * 跳转到录制列表界面
     */
    private void onRecordListClick(PositionPopupView popupView, View v) {
        startActivity(RecordListActivity.newIntent());
        popupView.z();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Reports leaving the selected tab by its title. For example, tab_categories maps to 2, which
     * is in range and gives menu item 2's title. An unmapped id gives -1, which fails the range
     * check, so the label stays "error"; exceptions also leave "error".
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils2.debug("MainActivity", "onPause");
        resumed = false;
        updatePlayingNotification();


        // getOrDefault never returns null here, so the null check always passes.
        Integer selectedItemId = tabIdToPosition.getOrDefault(bottomNavigation.getSelectedItemId(), -1);
        String tabItemLabel = "error";

        if (selectedItemId != null) {
            try {
                if (selectedItemId < fragments.size() && selectedItemId >= 0) {
                    tabItemLabel = bottomNavigation.getMenu().getItem(selectedItemId).getTitle().toString();
                }
            } catch (Exception e) {
            }
        }
        AnalyticsManager.getInstance().reportPageLeave(tabItemLabel);
    }


    /**
     * The unique id is fetched on each resume until one is non-empty, and the GAID joins the
     * common params once after that. The country code is refreshed every time. A dark-mode change
     * since the last theming triggers reloadInitView, and resumed is set only at the end.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UniqueIdProvider.getUniqueId();
        }
        if (!TextUtils.isEmpty(uniqueId)) {
            if (!gaidReported) {
                String gaid = GaidProvider.getGaid(this);
                HttpClient.getInstance().getCommonParams().put("gaid", gaid);
                gaidReported = true;
            }
        }

        String countryCode = AreaDataTool.Companion.getAreaShortCode();
        HttpClient.getInstance().getCommonParams().put("countryCode", countryCode);

        if (darkMode != DeviceUtils.isDarkMode(mContext)) {
            reloadInitView();
        }
        mLifecycleHelper.onActivityResume(this);
        resumed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回
        if (isPlayListShowing()) {
            mPlayListPopup.z();
            return false;
        } else {
            // The first back press shows a toast and records the time, and a press within 2000 ms
            // goes to default handling. Presses at 10000 and 11500 give a gap of 1500, so the
            // second is passed on; a press at 13000 instead gives 3000 and shows the toast again.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                //2000双击间隔
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    ToastUtils.showShort(R.string.exit_app);
                    lastBackPressTime = System.currentTimeMillis();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    /**
     * Rebuilds theming and tabs, then applies the app-wide dark mode from the current system
     * state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("MainActivity", "onConfigurationChanged");
        reloadInitView();
        boolean isDark = DeviceUtils.isDarkMode(mContext);
        ThemeUtils.applyDarkMode(isDark);
    }

    /**
     * Repeats initView's system-bar theming, then rebinds the existing fragments with
     * initTabs(false), so the fragments map is reused and not recreated.
     */
    public void reloadInitView() {
        Log.i("MainActivity", "reloadInitView");
        if (mWindow == null) {
            mWindow = getWindow();
        }
        View getDecorView = mWindow.getDecorView();
        darkMode = DeviceUtils.isDarkMode(mContext);
        int systemUIVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        int navigationColor = getResources().getColor(R.color.navigation_light, null);
        if (darkMode) {
            systemUIVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            navigationColor = getResources().getColor(R.color.navigation_dark, null);
        }
        getDecorView.setSystemUiVisibility(systemUIVisibility);
        mWindow.setStatusBarColor(navigationColor);
        mWindow.setNavigationBarColor(navigationColor);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        updateWindowBackground();

        initTabs(false);
        refreshBottomPlayer();
        initBottomPlayView();
    }

    public void setFragmentOnTouchListener(FragmentTouchListener listener) {
        this.fragmentTouchListener = listener;
    }

    /**
     * The listener sees every event first; its return value is ignored and normal dispatch always
     * continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fragmentTouchListener != null) {
            fragmentTouchListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A new intent can select a tab and may show the guide again if its conditions now hold.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        showGuideIfNeeded();
    }

    /**
     * Only LiveStreamInfo payloads are reported, by album id and album item id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadFinishEvent(DownloadEvent event) {
        if (event == null) return;
        Object data = event.data;
        if (data instanceof LiveStreamInfo) {
            LiveStreamInfo trackItem = (LiveStreamInfo) data;
            if (trackItem != null) {
                AnalyticsManager.getInstance().reportDownload(trackItem.getAlbumId(), trackItem.getAlbumItemId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFMRecordPathEvent(ShowRecordPathEvent event) {
        showRecordSuccessPopup();
    }

    /**
     * Implemented by fragments that register through setFragmentOnTouchListener.
     */
    public interface FragmentTouchListener {
        boolean onTouchEvent(MotionEvent ev);
    }

    @Override
    public boolean needMiniPlayerView() {
        return true;
    }

    /**
     * Each page gets the mini player height as bottom padding or offset; for categories this sets
     * only the player height, without the navigation bar height added in the page-change callback.
     */
    @Override
    public void showMiniPlayerView() {
        super.showMiniPlayerView();
        if (homeFragment != null) {
            homeFragment.setRecyclerBottomPadding(DeviceUtils.getMiniPlayerHeight());
        }
        if (categoriesFragment != null) {
            categoriesFragment.setBottomOffset(DeviceUtils.getMiniPlayerHeight());
        }
        if (libraryFragment != null) {
            libraryFragment.setBottomOffset(DeviceUtils.getMiniPlayerHeight());
        }
    }

    /**
     * Clears the padding and offsets set by showMiniPlayerView; fragments not yet created are
     * skipped.
     */
    @Override
    public void hideMiniPlayerView() {
        super.hideMiniPlayerView();
        if (homeFragment != null) {
            homeFragment.setRecyclerBottomPadding(0);
        }
        if (categoriesFragment != null) {
            categoriesFragment.setBottomOffset(0);
        }
        if (libraryFragment != null) {
            libraryFragment.setBottomOffset(0);
        }
    }
}
