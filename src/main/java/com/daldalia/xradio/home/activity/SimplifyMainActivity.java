/*
 * Hosts the main screen: an FM page and an online page in a ViewPager2 driven by a
 * BottomNavigationView, with swiping turned off. At startup it binds a remote service and pings it
 * through a Messenger, restores the last cached stream into the data manager, shows the GDPR
 * dialog, registers the device once and may warn that online radio is not offered in the user's
 * area. Launch intents choose the starting page and whether a back button shows. Configuration
 * changes restyle the system bars and rebuild the tabs through initTabs(false). On destroy it
 * caches the current stream, unbinds and stops playback.
 */
package com.daldalia.xradio.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.area.LocalData;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.fragment.FMRadioFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.privacy.MarkPointUtil;
import com.daldalia.xradio.home.activity.GdprDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Unit;

import unnamed.RequestIdGenerator;
import unnamed.DisplayUtils;
import unnamed.DeviceUtils;
import unnamed.AnalyticsManager;
import unnamed.HomeFragment2;
import unnamed.LogUtils2;
import unnamed.PermissionUtils;
import unnamed.SpUtil;
import unnamed.ToastUtils;
import unnamed.OnlineStatusHelper;
import unnamed.BaseDialog;
import unnamed.JsonConverter;
import unnamed.AppEventBus;
import unnamed.GaidUtils;
import unnamed.ApiResponse;
import unnamed.FeatureSwitch;
import unnamed.UserLoginEvent;
import unnamed.PagerUtils;
import unnamed.ScreenUtils;
import unnamed.HttpClient;
import unnamed.ApiUrls;
import androidx.appcompat.app.ActionBar;
import unnamed.GdprConfig;
import unnamed.MainPageInitializer;
import unnamed.MainPagerAdapter;
import unnamed.BottomNavigationMediator;

public class SimplifyMainActivity extends XRadioBaseActivity {

    // 底部切换Tab控件
    public BottomNavigationView bottomNavigation;
    /** Set when the online tab is hidden: the FM page is then the only one and drops its own tab title. */
    public boolean hideFmTab;
    public ViewPager2 viewPager;

    // position --> id
    public static final Map<Integer, Integer> tabIdsByPosition = new HashMap<Integer, Integer>() {
        {
            put(0, R.id.tab_fm);
            put(1, R.id.tab_online);
        }
    };
    /**
     * Keys are page positions 0 and 1, filled in initView; the TreeMap keeps them in ascending
     * order, and setupPager sizes the offscreen limit from this map's size.
     */
    public final Map<Integer, Fragment> pageFragments = new TreeMap<>();

    // id --> position
    public final Map<Integer, Integer> tabPositionById = new HashMap<Integer, Integer>() {
        {
            put(R.id.tab_fm, 0);
            put(R.id.tab_online, 1);
        }
    };

    /**
     * Indexed by page position, in the same order as the icon arrays and tabIdsByPosition.
     */
    public final String[] tabTitles = {
            MainApp.getInstance().getString(R.string.tab_fm),
            MainApp.getInstance().getString(R.string.tab_online)
    };

    public final int[] unselectedTabIcons = {
            R.drawable.unselect_fm_radio,
            R.drawable.unselect_online_radio
    };

    public final int[] selectedTabIcons = {
            R.drawable.selected_fm_radio,
            R.drawable.selected_online_radio
    };

    /**
     * Set true in onResume and false in onPause.
     */
    public boolean isResumed;
    /**
     * Read from the launch intent in handleIntent; decides whether backButton is shown.
     */
    public boolean fromPalmStore = false;
    public ImageView backButton;
    public int startPagePosition = 0;
    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press
     * always shows the toast.
     */
    public long lastBackPressTime = 0;

    /**
     * Static connection to the remote service; on connect it wraps the binder in serviceMessenger
     * and sends the first ping at once.
     */
    public static ServiceConnection onlineServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils2.d("OnlineIsExistsService", "onServiceConnected");
            serviceMessenger = new Messenger(iBinder);
            notifyServiceOnline();

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtils2.d("OnlineIsExistsService", "onServiceDisconnected");
            // Cleared so a later send goes to no stale binder; onDestroy clears it as well.
            serviceMessenger = null;
        }
    };

    public static Messenger serviceMessenger;
    public OnlineStatusHelper onlineStatusHelper;
    /**
     * Receives replies to notifyServiceOnline through message.replyTo. Its Handler uses the looper
     * that is current when the class is first initialised.
     */
    public static Messenger replyMessenger = new Messenger(new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only replies with arg1 == 2 are read; their msg_content int is just logged.
            if (msg != null && msg.arg1 == 2) {
                Bundle data;
                if ((data = msg.getData()) == null) return;
                try {
                    int reply = data.getInt("msg_content");
                    LogUtils2.d("OnlineIsExistsService", "Message from server: " + reply);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });

    public WeakReference<ServiceConnection> serviceConnectionRef;

    /**
     * Passed to BottomNavigationMediator as a setup step. Swiping is disabled so pages change only
     * through the tabs, labels always show, and the offscreen limit equals the page count (2), so
     * both pages are kept alive. It returns null in place of Unit.
     */
    private Unit setupPager(BottomNavigationView view, ViewPager2 pager) {
        pager.setUserInputEnabled(false);
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        PagerUtils.setOffscreenPageLimit(viewPager, pageFragments.size());
        return null;
    }

    /**
     * Shown only when fromPalmStore is set; records the exit event and then closes every activity
     * of the app, not just this one.
     */
    public static void onBackButtonClick(View v) {
        AnalyticsManager.getInstance().onExit();
        MainApp.finishAllActivities();
    }

    /**
     * Request notification
     */
    private void requestNotificationPermission() {
        // The permission is requested only when it is missing, so repeat launches don't ask again.
        if (!PermissionUtils.hasNotificationPermission(this)) {
            PermissionUtils.requestPermissions(
                    this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    65536
            );
        }
    }

    public static Messenger setServiceMessenger(Messenger messenger) {
        serviceMessenger = messenger;
        return messenger;
    }

    /**
     * Sends a ping with arg1 = 1 and msg_content = 2, carrying replyMessenger so the service can
     * answer with an arg1 == 2 message. It needs serviceMessenger to be set, so it is called from
     * onServiceConnected.
     */
    public static void notifyServiceOnline() {
        // 获取信使数据
        Message message = Message.obtain();

        message.arg1 = 1;
        // 该Bundle传递的信息
        Bundle data = new Bundle();
        data.putInt("msg_content", 2);
        // 存放我们的数据到message里面
        message.setData(data);

        // 存放时去取的地方的信使
        message.replyTo = replyMessenger;

        LogUtils2.d("OnlineIsExistsService", "Message to server: ");

        // A failed send, including one made while serviceMessenger is null, is caught and only
        // printed.
        try {
            // 发送出去
            serviceMessenger.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simplify_main;
    }

    @Override
    public void initData() {
        // 绑定服务，判定一次在线服务存活状态
        bindOnlineService();

        onlineStatusHelper = OnlineStatusHelper.getInstance();
        onlineStatusHelper.init(getApplicationContext());

        // Restores the stream cached by onDestroy, but only if it is not flagged by isShows. It
        // replaces the current stream when there is none, when a live stream has no resource URL,
        // or when a non-live stream has no station name, so a usable current stream is never
        // overwritten.
        LiveStreamInfo mInfo = (LiveStreamInfo) SpUtil.getObject(mContext, "sp_cache_last_play_stream_info_name", "sp_cache_last_play_stream_info_key");
        if (null != mInfo && !mInfo.isShows()) {
            LiveStreamInfo state = mDataManager.getCurrentStreamInfo();
            if (state != null) {
                if (state.isLive()) {
                    if (TextUtils.isEmpty(state.getResourceUrl())) {
                        mDataManager.setCurrentStreamInfo(mInfo);
                    }
                } else {
                    if (TextUtils.isEmpty(state.getStationName())) {
                        mDataManager.setCurrentStreamInfo(mInfo);
                    }
                }
            } else {
                mDataManager.setCurrentStreamInfo(mInfo);
            }
        }
        new MainPageInitializer().init(this);

        // The last country code the warning was shown for, defaulting to "".
        String countryCode = SpUtil.getString(this, "non_operate_country_code", "non_operate_country_code_key", "");
        LocalData data = AreaDataTool.Companion.getStaticLocalData();
        // The not-operating dialog appears once per distinct short code when showType is 2. The
        // code is stored first, so the same area won't trigger it again on the next launch.
        if (data != null && data.getShowType() == 2 && !countryCode.equals(data.getShortCode())) {
            SpUtil.putString(this, "non_operate_country_code", "non_operate_country_code_key", data.getShortCode());
            showNotOperateDialog();
        }

    }

    @Override
    public void initView() {
        // Cleared so that calling this again leaves only the two pages at positions 0 and 1.
        pageFragments.clear();
        Fragment fmFragment = new FMRadioFragment();
        Fragment homeFragment = new HomeFragment2();
        Bundle arguments = new Bundle();
        // Marks the online page as running inside this simplified app.
        arguments.putBoolean("keyForSimpleApp", true);
        homeFragment.setArguments(arguments);

        pageFragments.put(0, fmFragment);
        pageFragments.put(1, homeFragment);
        // init = true also attaches the tab-to-page mediator and the page callback, which
        // initTabs(false) skips.
        initTabs(true);

        boolean isDark = DeviceUtils.isDarkMode(mContext);
        mWindow.setBackgroundDrawableResource(isDark ? R.color.os_fm_main_dark_color : R.color.os_fm_main_lite_color);

        showGdprDialog();
        /*
            检测本地标记
            如果本地没有保存过的标记，才出去调注册接口，拿userid
         */
        if (!SpUtil.getBoolean(this, "fm_simplify_user_id", "fm_simplify_user_id", false))
            registerDevice();

        backButton = (ImageView) this.findViewById(R.id.iv_back);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(v -> onBackButtonClick(v));

        // The same visibility and page as handleIntent, set again here once the view exists.
        backButton.setVisibility(fromPalmStore ? View.VISIBLE : View.GONE);
        viewPager.setCurrentItem(startPagePosition);
    }

    public final void bindOnlineService() {
        Intent intent = new Intent();
        intent.setAction("online_is_exists");
        // Action plus an explicit package makes this an explicit bind to the other app's service;
        // BIND_AUTO_CREATE starts that service if it is not running.
        intent.setPackage("com.transsion.fmradio");

        serviceConnectionRef = new WeakReference<>(onlineServiceConnection);
        bindService(intent, serviceConnectionRef.get(), BIND_AUTO_CREATE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies bar colours and flags and rebuilds the tabs, for example after a switch
        // between light and dark mode.
        updateSystemBars();
        LogUtils2.d("onConfigurationChanged", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HttpHeaders headers = HttpClient.getInstance().getCommonHeaders();

        // The advertising id is added to the shared HTTP client headers only when absent, so all
        // later requests carry it.
        if (headers != null && TextUtils.isEmpty(headers.get("gaid")))
            headers.put("gaid", GaidUtils.getGaid(this));

        // 请求权限
        scheduleNotificationPermission();

        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (onlineStatusHelper != null) {
            onlineStatusHelper.release();
        }

        // 保存播放信息
        SpUtil.putObject(this, "sp_cache_last_play_stream_info_name", "sp_cache_last_play_stream_info_key", mDataManager.getCurrentStreamInfo());

        // Uses the same static connection passed to bindService in bindOnlineService.
        unbindService(onlineServiceConnection);
        serviceMessenger = null;

        if (mPlayManager.isPlaying()) {
            mPlayManager.stop(new AnalyticsInfo());
        }

        // Resets the static flag that handleIntent set, so a later session does not inherit it.
        DeviceUtils.isFromPalmStore = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, first closes an open playlist popup and is then reported as
        // unhandled.
        if (isPlayListShowing()) {
            mPlayListPopup.dismiss();
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // Double-press exit: a press at 10000 ms shows the toast and records 10000; a press at
            // 11500 ms (1500 ms apart, not above 2000) exits; a press at 12500 ms (2500 ms apart)
            // shows the toast again instead.
            if (currentTime - lastBackPressTime > 2000) {
                ToastUtils.show(R.string.exit_app);
                lastBackPressTime = currentTime;
                return true; // 消费此事件
            } else {
                // 2秒内第二次按下，真正退出
                MainApp.finishAllActivities();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.i("onNewIntent--->", "");
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Called from onCreate and onNewIntent; it relies on backButton and viewPager being assigned
     * already.
     */
    public final void handleIntent(Intent intent) {
        // A missing extra means position 0, the FM page.
        startPagePosition = intent.getIntExtra("PAGE_MAIN_POS", 0);
        fromPalmStore = intent.getBooleanExtra("PAGE_FROM_PALM_STORE", false);
        DeviceUtils.isFromPalmStore = fromPalmStore;

        backButton.setImageResource(R.drawable.ic_back);
        backButton.setVisibility(fromPalmStore ? View.VISIBLE : View.GONE);

        viewPager.setCurrentItem(startPagePosition);
    }

    /**
     * 绑定 BottomNavigationView 与 ViewPager2，并设置底部 Tab 的监听
     */
    @SuppressLint("ResourceType")
    public final void initTabs(boolean init) {
        try {
            bottomNavigation = findViewById(R.id.tab_navigation);
            viewPager = findViewById(R.id.tab_view_pager);

            if (!init) {
                // 保留底部选中色
                bottomNavigation.setBackgroundColor(getResources().getColor(R.color.c_mini_player, null));
                bottomNavigation.setItemBackgroundResource(R.color.c_mini_player);
                bottomNavigation.setItemIconTintList(getColorStateList(R.drawable.tab_select_string));
                bottomNavigation.setItemTextColor(getColorStateList(R.drawable.tab_select_string));
            }

            // Only the online menu item (index 1) is hidden; its page stays in the adapter.
            if (DeviceUtils.isOnlineHidden() || !FeatureSwitch.isOnlineEnabled()) {
                bottomNavigation.getMenu().getItem(1).setVisible(false);
                hideFmTab = true;
            }

            // 屏蔽底部 Tab 的长按
            final List<Integer> listenerTabIdList = new ArrayList<>();
            listenerTabIdList.add(R.id.tab_fm);
            listenerTabIdList.add(R.id.tab_online);

            // Child 0 of the navigation view holds one view per menu item; the loop expects the
            // ids in listenerTabIdList in the same order as those item views.
            ViewGroup firstGroup = (ViewGroup) bottomNavigation.getChildAt(0);
            for (int i = 0; i < listenerTabIdList.size(); ++i) {
                View tabView = firstGroup.getChildAt(i);
                tabView.findViewById(listenerTabIdList.get(i)).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the default long-press
                        // handling of the tab does not run.
                        return true;
                    }
                });
            }

            ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                } // 结束 onPageSelected 方法
            };

            // Read before setAdapter, because replacing the adapter can reset the current item.
            int currentPosition = viewPager.getCurrentItem();
            viewPager.setAdapter(new MainPagerAdapter(this, pageFragments));
            viewPager.setCurrentItem(currentPosition, false);

            // 绑定 BottomNavigationView 与 ViewPager2
            if (init)
                new BottomNavigationMediator(bottomNavigation, viewPager, this::setupPager).attach(tabPositionById);

            // Only on rebuilds; on first setup the mediator handles tab selection.
            if (!init)
                bottomNavigation.setSelectedItemId(tabIdsByPosition.get(currentPosition));

            // 注册 ViewPager2 的页面变化回调
            if (init)
                viewPager.registerOnPageChangeCallback(pageChangeCallback);

        } catch (Exception ignored) {
        }
    }

    public final void showGdprDialog() {
        // The GDPR settings are configured before the privacy agreement and dialog are shown, and
        // the callbacks are a GdprCallback.
        GdprConfig explanationDialog = new GdprCallback();
        explanationDialog.setNetworkLink();
        explanationDialog.setPrivacyLinkRes(R.string.fm_gdpr_default_privacy_link);
        explanationDialog.setUserAgreementLinkRes(R.string.fm_gdpr_user_agreement_link);

        MarkPointUtil.showPrivacyAgreement(explanationDialog);

        GdprDialog.Options gdprParams = new GdprDialog.Options();
        MarkPointUtil.showPrivacyDialog(this, getFragmentManager(), true, gdprParams);
    }

    public void updateSystemBars() {
        if (mWindow == null)
            mWindow = getWindow();

        // Top padding equal to the status bar height keeps content below the transparent status
        // bar drawn under LAYOUT_FULLSCREEN.
        findViewById(R.id.root_view).setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);

        View decorView = mWindow.getDecorView();
        boolean darkMode = DeviceUtils.isDarkMode(mContext);
        int flags = 0;
        int navigationColor = 0;

        // Dark mode leaves out the light-bar flags so the bar icons stay light; light mode adds
        // LIGHT_STATUS_BAR and LIGHT_NAVIGATION_BAR for dark icons on light bars.
        if (darkMode) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            navigationColor = getResources().getColor(R.color.navigation_dark, null);
        } else {
            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            navigationColor = getResources().getColor(R.color.navigation_light, null);
        }

        decorView.setSystemUiVisibility(flags);
        mWindow.setStatusBarColor(Color.TRANSPARENT);
        mWindow.setNavigationBarColor(navigationColor);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        updateWindowBackground();
        // Rebuilds the tabs so their colours follow the new mode while keeping the current page.
        initTabs(false);

        backButton.setImageResource(R.drawable.ic_back);
    }

    public final void scheduleNotificationPermission() {
        // The POST_NOTIFICATIONS runtime permission exists only from Android 13 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new Handler(Looper.myLooper()).postDelayed(
                    this::requestNotificationPermission,
                    2000L
            );
        }
    }

    public final void updateWindowBackground() {
        boolean isDark = DeviceUtils.isDarkMode(mContext);
        mWindow.setBackgroundDrawableResource(isDark ? R.color.os_fm_main_dark_color : R.color.os_fm_main_lite_color);
    }


    public final void showNotOperateDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this)
                .setMessage(getString(R.string.online_not_operate))
                .setPositiveButton(getString(R.string.know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        Dialog dialog = builder.show();

        // 设置对话框的宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int horizontalMargin = DeviceUtils.dp2px(16);
        // The dialog width is the screen width less dp2px(16); for example, a 1080 px screen with
        // dp2px(16) at 48 gives 1032 px.
        int widthInPixels = screenWidth - horizontalMargin;
        lp.width = widthInPixels;
        dialog.getWindow().setAttributes(lp);
    }


    public final void registerDevice() {
        Map<String, Object> params = new HashMap<>();

        // 设备码
        params.put("deviceNo", DeviceUtils.getDeviceNo(this));

        int mUserId = DeviceUtils.getUserId(this);

        // A user id of -1 means none is stored, so only deviceNo is sent.
        if (mUserId != -1) {
            params.put("userId", mUserId);
        }

        String requestId = RequestIdGenerator.generate();

        // The request is tagged with this activity, sends the params as JSON and carries a fresh
        // request id header.
        PostRequest<ResponseData<Integer>> postRequest = HttpClient.<ResponseData<Integer>>post(ApiUrls.REGISTER_DEVICE).tag(this).upJson(new JsonConverter().toJson(params)).headers("requestid", requestId);

        postRequest.execute(new ApiCallback<ResponseData<Integer>>() {
            @Override
            public void onSuccess(ApiResponse<ResponseData<Integer>> response) {
                // A null result leaves the flag unset, so initView registers again on the next
                // launch.
                if (response.body().getResult() != null) {
                    int userId = response.body().getResult().intValue();
                    // The id is written only when it differs from the stored one; the done flag is
                    // set in both cases.
                    if (userId != DeviceUtils.getUserId(mContext)) {
                        SpUtil.putInt(mContext, "user_id", "user_id_tag", userId);
                    }
                    SpUtil.putBoolean(mContext, "fm_simplify_user_id", "fm_simplify_user_id", true);

                    // 发布用户登录事件
                    AppEventBus.getDefault().post(new UserLoginEvent());
                }
            }
        });
    }

    /**
     * Both answers save the agreement; only acceptance also starts AnalyticsManager with the
     * activity.
     */
    public static class GdprCallback extends GdprConfig {
        @Override
        public void onNegativeCallback(Activity activity) {
            MarkPointUtil.saveAgreement(activity);
        }

        @Override
        public void onPositiveCallback(Activity activity) {
            MarkPointUtil.saveAgreement(activity);
            AnalyticsManager.getInstance().init(activity);
        }
    }
}
