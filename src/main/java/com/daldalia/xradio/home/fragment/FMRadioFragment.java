/*
 * Drives the local FM radio screen: a tuning bar, play, previous and next controls shown in an
 * expanded layout and a mini-player layout, and a two-page pager holding the scanned station list
 * and the favourites list. The shared lists stations and favourites, with currentIndex pointing
 * into stations, are rewritten by scan results, favourites loads, list clicks and tuning, and the
 * UI refresh methods read them. Favourites are kept locally in the simplify version and on the
 * server for a logged-in user otherwise; the server path changes the UI first and reverts it on a
 * request error. Recording, its on-screen timer and its notification are driven by self-reposting
 * ListHandler messages, and a sleep timer counts down from an end time kept in shared preferences.
 * initView must run before initData, since it creates the adapters, the loader and the listener
 * registrations that initData and the callbacks rely on; onDestroy removes those registrations.
 */
package com.daldalia.xradio.home.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.MediaUtils;
import com.daldalia.xradio.R;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.adapter.FmRadioListAdapter;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.activity.SimplifyMainActivity;
import com.daldalia.xradio.libray.activity.LibraryFeedbackActivity;
import com.daldalia.xradio.libray.bean.FavoritesBean;
import com.daldalia.xradio.play.FMPlayInfoActivity;
import com.daldalia.xradio.play.FeedbackPopup;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.play.PlaylistBean;
import com.daldalia.xradio.ugc.activity.RecordListActivity;
import com.daldalia.xradio.views.CoordinatorScrollview;
import com.daldalia.xradio.views.CountDownTimerTextView;
import com.daldalia.xradio.views.PlaySchedulePopup;
import com.daldalia.xradio.views.ScaleTransitionPagerTitleView;
import com.daldalia.xradio.views.fmradiocard.FMRadioSeekBar;
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.dorverix.fmplay.TrFmChangedCallback;
import com.dorverix.fmplay.TrFmManager;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.widgets.RtlViewPager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.ActionLogger;
import unnamed.AnalyticsManager;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.BaseDialog;
import unnamed.BaseFragment;
import unnamed.ClickUtils;
import unnamed.ConnectivityListener;
import unnamed.ConnectivityMonitor;
import unnamed.DateFormatter;
import unnamed.DeviceUtils;
import unnamed.DimenUtil;
import unnamed.DisplayUtils;
import unnamed.ErrorLogger;
import unnamed.FavouritesLoader;
import unnamed.FeatureSwitch;
import unnamed.FontUtils;
import unnamed.HttpClient;
import unnamed.LogUtils2;
import unnamed.LoginResultEvent;
import unnamed.NotificationHelper;
import unnamed.PageChangeListener;
import unnamed.PermissionUtils;
import unnamed.PlayStateEvent;
import unnamed.RecordPopupEvent;
import unnamed.RefreshEvent;
import unnamed.RequestCallback;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.SaveRecordingFragment;
import unnamed.ScreenUtils;
import unnamed.ScreenshotUtil;
import unnamed.SpUtil;
import unnamed.StationPagerAdapter;
import unnamed.StationQueryCallback;
import unnamed.ToastUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.Subscribe;
import com.lxj.xpopup.XPopup;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import unnamed.or;
import unnamed.r71;
import unnamed.AudioRecorder;
import unnamed.t71;
import unnamed.u14;
import androidx.fragment.app.DialogFragment;
import unnamed.RecordStateListener;

/**
 * Each implemented interface feeds one outside source into the shared state: station query
 * results, player status changes, view clicks, the save-recording dialog result and recorder state
 * changes.
 */
public class FMRadioFragment extends BaseFragment implements StationQueryCallback.Listener, PlayManager.PlayerStatusListener, View.OnClickListener, SaveRecordingFragment.Callback, RecordStateListener {

    // ======================== 常量 ========================
    private final static String TAG = "FMRadioFragment";
    /**
     * The same id is passed to notify and to cancel, so the recording notification is updated in
     * place on every tick and removed as one entry.
     */
    private static final int NOTIFICATION_ID = 412815844;

    /**
     * Read as an absolute wall-clock end time in milliseconds; the remaining sleep time is this
     * value minus System.currentTimeMillis(), and a missing value reads as 0.
     */
    private static final String CACHE_KEY_SCHEDULE = "sp_key_play_schedule_times";
    /**
     * Stores which sleep-timer option is selected in the popup; cancelSchedule writes 0 back, so 0
     * also means no timer chosen.
     */
    private static final String CACHE_KEY_SCHEDULE_SELECTION = "schedule_time_select_key";
    /**
     * Set to true just before the headphone guide is posted, so the guide appears at most once
     * while the stored flag stays true.
     */
    private static final String GUIDE_POP_SHOWN_KEY = "has_simplify_guide_pop_show";

    /**
     * what codes handled by ListHandler for the recording notification tick, the on-screen timer
     * tick and a UI reset; the scan codes 16 and 17 are handled there too.
     */
    private static final int MSG_RECORD_NOTIFICATION = 1;
    private static final int MSG_RECORD_TIMER = 2;
    private static final int MSG_RECORD_UI_RESET = 3;

    /**
     * Each code tells onRequestPermissionsResult which grants must be present before
     * startRecording runs: record and save, save only, or record only.
     */
    private static final int REQUEST_RECORD_AND_SAVE_AUDIO = 1000;
    private static final int REQUEST_SAVE_AUDIO = 1001;
    private static final int REQUEST_RECORD_AUDIO = 1002;

    /**
     * Index 0 is the scanned stations tab and index 1 the favourites tab; updateTabTitle appends a
     * count to the title at the same index. The strings are read from the application instance
     * when the fragment object is built.
     */
    private final String[] stationTabTitles = new String[]{
            MainApp.getInstance().getString(R.string.stations),
            MainApp.getInstance().getString(R.string.library_favourites_title)
    };

    // ======================== 电台相关字段 ========================
    private final List<LiveStreamInfo> stations = new ArrayList<>();
    /**
     * Kept sorted by frequency on every path that fills it; membership tests compare frequency
     * only, so two entries with equal frequency count as the same station.
     */
    private final List<LiveStreamInfo> favourites = new ArrayList<>();
    /**
     * Index into stations, -1 meaning none. Several methods turn -1 into 0 before a lookup, and
     * getStationAt returns null for any index outside the list, so an empty list never throws
     * there.
     */
    private int currentIndex = -1;

    // ======================== 通知字段 ========================
    private NotificationManager notificationManager;

    /**
     * Set only by a tap on the like button and consumed by updateLikeAnimation, so the vibration
     * and animation run once for that tap and not for later programmatic like changes.
     */
    private boolean pendingLikeAnimation;

    private final int listLimit = 20;
    /**
     * Stations store frequencies as integers of MHz times ten (100.5 is 1005), while tune takes
     * MHz as a float; this value is used only when the station list is empty and direct tuning is
     * supported.
     */
    private final float defaultFrequency = 100.5F;

    // ======================== 刷新状态字段 ========================
    private boolean isLoading;
    /**
     * Set when a manual search starts and cleared by showSearchResultToast, so the "stations
     * found" toast appears once per search and not for ordinary loads.
     */
    private boolean searchPending;

    // ======================== 录音字段 ========================
    private AudioRecorder recordHelper;
    /**
     * Mirrors the recorder state reported through onStateChange; isRecording reads only this
     * field.
     */
    private RecordHelper.RecordState recordState = RecordHelper.RecordState.IDLE;
    /**
     * Supplied by the recorder file listener; onSaveResult renames or deletes this file, and
     * getRecordBaseName derives the default name from it.
     */
    private File recordFile;
    /**
     * Updated both by toggleSpeaker and by the FM callback; it is applied to the recorder config
     * before each recording starts and when switched mid-recording.
     */
    private boolean speakerOn;
    private Notification.Builder notificationBuilder = null;
    /**
     * Built during field initialisation, so its looper is the one of the thread constructing the
     * fragment.
     */
    private final ListHandler listHandler = new ListHandler(this);
    /**
     * Taken from SystemClock.elapsedRealtime, which keeps counting in deep sleep and ignores
     * wall-clock changes, so elapsed recording time is not affected by clock adjustments.
     */
    private long recordStartTime = 0L;
    /**
     * Last computed elapsed time; getRecordElapsed refreshes it only while recording, so after a
     * stop it keeps the final duration.
     */
    private long recordElapsedBase = 0L;

    // ======================== 播放定时字段 ========================
    private PlaySchedulePopup schedulePopup;

    private Vibrator vibrator;
    /**
     * When true refreshPlayerUi moves the tuning bar to the selected station; a drag on the bar
     * sets it false so the bar is not snapped away from where the user left it, and buttons and
     * list taps set it true again.
     */
    private boolean autoSelectStation = true;
    /**
     * Guards against sending a second favourite request while one is outstanding; the UI change
     * itself still happens on every tap.
     */
    private boolean isLikeRequesting = false;
    /**
     * True while favourites are being reloaded after a login; toggleLike keeps re-posting itself
     * every 200 ms until FavouritesCallback clears it. Marked volatile because it is written from
     * the request callback.
     */
    private volatile boolean isRequestingFavouritesFlag = false;
    private ConnectivityMonitor connectivityMonitor;
    /**
     * Remaining sleep time, updated on each countdown tick; initView uses it to pick the schedule
     * icon.
     */
    private long scheduleRemainingMillis;
    private int scheduleSelection;
    private View rootView;

    // ======================== UI 控制字段 ========================
    private TextView tabFmText;
    private ImageView tabFmImage;
    private TextView recordText, stationNameText, stationUnitText;
    private ImageView scheduleImage, likeImage, headsetImage, recordImage, menuImage, miniPlayerImage;
    private LottieAnimationView likeAnimation;
    private ImageView playStopExpandImage, preExpandImage, nextExpandImage, playStopCollapseImage, preCollapseImage, nextCollapseImage, recordDotImage;
    private CountDownTimerTextView scheduleCountdownText;
    private RtlViewPager viewPager;
    private CommonNavigator commonNavigator;
    private FMRadioSeekBar tuningSeekBar;
    private StationPagerAdapter stationPagerAdapter;
    private FavouritesLoader favouritesLoader;

    private LinearLayout expandLayout;
    private CoordinatorScrollview scrollView;

    private BaseDialog warningDialog;
    private BaseDialog noHeadsetDialog;
    private BaseDialog confirmDialog;

    // ======================== 播放器接口字段 ========================
    private final TrFmChangedCallback fmChangedCallback = new TrFmChangedCallback() {
        // Registered with TrFmManager in initView and removed in onDestroy; the speaker state
        // reported here overwrites the locally toggled flag and icon.
        @Override
        public void onSpeakerStateUpdate(boolean speakerStatus) {
            super.onSpeakerStateUpdate(speakerStatus);
            speakerOn = speakerStatus;
            updateHeadsetIcon(speakerStatus);
        }

        // Points currentIndex at the first station whose frequency equals the reported value, then
        // redraws the player.
        @Override
        public void onTuneFinished(float freq) {
            super.onTuneFinished(freq);
            // With no match, or an empty list, currentIndex keeps its previous value and the
            // redraw shows that station.
            if (!stations.isEmpty()) {
                for (int i = 0; i < stations.size(); i++) {
                    if (stations.get(i).getFrequency() == freq) {
                        currentIndex = i;
                        break;
                    }
                }
            }
            refreshPlayerUi();
        }
    };
    /**
     * Registered with ConnectivityMonitor in initView and removed in onDestroy. The callback
     * returns early once the activity is gone, so no views are touched after it finishes.
     */
    private final ConnectivityListener connectivityListener = new ConnectivityListener() {
        @Override
        public void onStateChanged(boolean isConnected) {
            if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
                return;
            }
            // A false state hides the content behind the no-earphone layout.
            if (!isConnected) {
                showNoEarphoneLayout();

                // A running scan is abandoned here: the loader is cancelled, the list falls back
                // to the stations already known and the refresh control returns to its refresh
                // label.
                if (isLoading) {
                    isLoading = false;
                    favouritesLoader.cancelLoad();
                    stationPagerAdapter.setStations(stations, 1);
                    refreshRefreshButton();
                }
            } else {
                hideNoEarphoneLayout();
                ActionLogger.onUserAction();
                // A reload happens only when no stations are held, so a state flip with a list
                // already shown does not restart loading.
                if (stations.isEmpty()) {
                    favouritesLoader.setManualScan(false);
                    loadStations();
                    showLoadingAdapter();
                    restoreScheduleTimer();
                }
            }
        }
    };

    public CoordinatorScrollview getScrollView() {
        return scrollView;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_fm_radio;
    }

    /**
     * Binds views and wires listeners; the adapter, the loader and the registrations it creates
     * are used by initData, the callbacks and onDestroy, so this must run first.
     */
    @Override
    public void initView() {
        //top
        tabFmText = mView.findViewById(R.id.tv_tab_fm);
        tabFmImage = mView.findViewById(R.id.iv_tab_fm);
        menuImage = mView.findViewById(R.id.iv_menu);
        stationNameText = mView.findViewById(R.id.tv_station_name);

        //seek
        tuningSeekBar = mView.findViewById(R.id.fm_scale_bar);

        //button
        likeImage = mView.findViewById(R.id.img_like);
        likeAnimation = mView.findViewById(R.id.lottie_like);
        headsetImage = mView.findViewById(R.id.img_headset);
        scheduleImage = mView.findViewById(R.id.img_schedule);
        scheduleCountdownText = mView.findViewById(R.id.tv_schedule);
        recordImage = mView.findViewById(R.id.img_record);
        recordText = mView.findViewById(R.id.tv_record);
        recordDotImage = mView.findViewById(R.id.iv_record_dot);


        //bottom
        playStopExpandImage = mView.findViewById(R.id.iv_play_stop_expand);
        preExpandImage = mView.findViewById(R.id.iv_pre_expand);
        nextExpandImage = mView.findViewById(R.id.iv_next_expand);

        playStopCollapseImage = mView.findViewById(R.id.iv_play_stop_collapse);
        preCollapseImage = mView.findViewById(R.id.iv_pre_collapse);
        nextCollapseImage = mView.findViewById(R.id.iv_next_collapse);

        stationUnitText = mView.findViewById(R.id.tv_station_collapse);
        miniPlayerImage = mView.findViewById(R.id.iv_station_collapse);

        //nestScrollview
        scrollView = mView.findViewById(R.id.cs_content);

        //viewPager
        expandLayout = mView.findViewById(R.id.ll_expend);
        viewPager = mView.findViewById(R.id.view_pager);

        // Page 0 of the pager holds the scanned stations and list adapter index 1; the favourites
        // page uses list adapter index 0, which is why indexes look swapped below.
        stationPagerAdapter = new StationPagerAdapter(mActivity);
        viewPager.setAdapter(stationPagerAdapter);
        // With the limit equal to the tab count both pages stay alive, which keeps both recycler
        // views valid for the scroll view that receives them further down.
        viewPager.setOffscreenPageLimit(stationTabTitles.length);

        viewPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Maps the pager position to the adapter list index: position 0 (stations) becomes
                // list 1 and position 1 (favourites) becomes list 0. The refresh control appears
                // only on the stations page.
                int index;
                if (pos == 0) {
                    index = 1;
                } else index = 0;
                stationPagerAdapter.setSelectedPage(index);
                if (index == 0) {
                    hideRefreshText();
                } else {
                    showRefreshView();
                }
            }
        });

        // The pager opens on page 0, the stations page, so the refresh control is shown from the
        // start.
        showRefreshView();

        //listview
        bindAdapterListeners();
        //tab
        MagicIndicator magicIndicator = mView.findViewById(R.id.station_indicator);
        setupTabIndicator(mActivity, magicIndicator);

        // init
        favouritesLoader = new FavouritesLoader(mContext, this);
        // These registrations are undone in onDestroy in the same set; adding one here without
        // removing it there would leave this fragment referenced after it is gone.
        connectivityMonitor = ConnectivityMonitor.getInstance();
        connectivityMonitor.register(connectivityListener);
        mPlayManager.addPlayerStatusListener(this);
        TrFmManager.getInstance().registerCallback(fmChangedCallback);

        //seekTune
        tuningSeekBar.setOnChangeListener((freq, isTrigger) -> {
            // isTrigger separates a committed tune, which changes the playlist and tunes, from a
            // move that only updates the displayed frequency; see onTuneChanged.
            onTuneChanged(freq, isTrigger);
        });

        // FMPlayInfoActivity gets a reference to this fragment when it is the host.
        if (mActivity instanceof FMPlayInfoActivity) {
            ((FMPlayInfoActivity) mActivity).bindFragment(this);
        }
        // Delayed by 200 ms so the layouts have been measured before the pager height is derived
        // from them.
        postViewPagerHeightUpdate();

        // 设置CoordinatorScrollview
        scrollView.setAllRecyclerView(stationPagerAdapter.getRecyclerView(1));
        // The scroll view needs both lists: list 1 holds all scanned stations and list 0 the
        // favourites.
        scrollView.setFavoriteRecyclerView(stationPagerAdapter.getRecyclerView(0));
        scrollView.setOnStateChangeListener(state -> {
            onSheetStateChange(state);
        });

        // State 0 is the expanded layout, any other value the mini player, matching
        // onSheetStateChange.
        if (scrollView.getState() == 0) {
            setExpandedState();
        } else {
            setMiniPlayerState();
        }

        //OnClickListener
        menuImage.setOnClickListener(this);
        // One listener, this fragment, handles all these views; onClick dispatches on the view id.
        likeImage.setOnClickListener(this);
        headsetImage.setOnClickListener(this);
        scheduleImage.setOnClickListener(this);
        recordImage.setOnClickListener(this);
        tabFmImage.setOnClickListener(this);
        playStopExpandImage.setOnClickListener(this);
        preExpandImage.setOnClickListener(this);
        nextExpandImage.setOnClickListener(this);
        playStopCollapseImage.setOnClickListener(this);
        preCollapseImage.setOnClickListener(this);
        nextCollapseImage.setOnClickListener(this);


        //new simplify
        if (!DeviceUtils.isSimplifyVersion()) {
            // Outside the simplify version only the image tab is shown, and it acts as a back
            // button in onClick.
            tabFmText.setVisibility(View.GONE);
            tabFmImage.setVisibility(View.VISIBLE);
        } else {
            // In the simplify version the host activity decides whether the text tab is shown;
            // onResume repeats this check.
            if (mActivity instanceof SimplifyMainActivity) {
                if (((SimplifyMainActivity) mActivity).hideFmTab) {
                    tabFmText.setVisibility(View.GONE);
                    tabFmImage.setVisibility(View.GONE);
                } else {
                    tabFmText.setVisibility(View.VISIBLE);
                    tabFmImage.setVisibility(View.GONE);
                }
            }
        }

        //theme
        boolean isDarkMode = DeviceUtils.isDarkMode(mActivity);
        // The root view is also the area captured for a feedback screenshot in onClick.
        rootView = mView.findViewById(R.id.root_view);
        rootView.setBackgroundColor(mActivity.getColor(isDarkMode ? R.color.os_fm_main_dark_color : R.color.os_fm_main_lite_color));

        LinearLayout stationLl = mView.findViewById(R.id.ll_list);
        stationLl.setBackgroundResource(isDarkMode ? R.drawable.bg_rect_top_corner_16_ffffff_dark : R.drawable.bg_rect_top_corner_16_ffffff);

        ImageView noEarphoneImage = mView.findViewById(R.id.iv_noearphone);
        TextView noEarphoneTv = mView.findViewById(R.id.tv_noearphone);
        // Devices flagged as type-C use their own no-earphone image and message; others pick the
        // image by dark mode.
        if (DeviceUtils.isTypeCDevice) {
            noEarphoneImage.setImageResource(R.drawable.img_noearphone_typec);
            noEarphoneTv.setText(getString(R.string.fail_as_antenna_type_c));
        } else {
            noEarphoneImage.setImageResource(isDarkMode ? R.drawable.img_noearphone_dark : R.drawable.img_noearphone_light);
            noEarphoneTv.setText(getString(R.string.fail_as_antenna1));
        }

        noEarphoneTv.setTextColor(mActivity.getColor(R.color.os_text_secondary_color));

        // scheduleRemainingMillis is 0 for a new fragment, so the icon starts unselected until a
        // countdown ticks.
        updateScheduleIcon(scheduleRemainingMillis > 0);
        // Asks the FM manager for the current speaker state; fmChangedCallback, registered earlier
        // in this method, is where onSpeakerStateUpdate arrives.
        TrFmManager.getInstance().requestIsSpeak();

        ((TextView) mView.findViewById(R.id.tv_station_unit)).setTextColor(mActivity.getColor(R.color.os_text_primary_color));
        // The station frequency is drawn with a digital font loaded from the named asset.
        Typeface typeface = FontUtils.getTypeface(mActivity, "HIOS8.0Digitalfont-Medium.otf");
        stationNameText.setTypeface(typeface);
        tabFmText.setTextColor(mActivity.getColor(R.color.os_text_primary_color));
        menuImage.setImageResource(R.drawable.ic_menu_2);

    }

    /**
     * Shows the no-earphone layout when no earphone is plugged, otherwise loads stations; the
     * recorder is configured on every call, including the calls from onResume.
     */
    @Override
    public void initData() {
        // The simplify branch does not show the loading adapter or restore the sleep timer when
        // loading.
        if (DeviceUtils.isSimplifyVersion()) {
            if (!DeviceUtils.isEarphonePlugged()) {
                showGuideIfNeeded();
                showNoEarphoneLayout();
            } else {
                hideNoEarphoneLayout();
                favouritesLoader.setManualScan(false);
                loadStations();
            }
        } else {
            // In the full version a plugged earphone also shows a loading view and restores a
            // sleep timer saved in preferences.
            if (!DeviceUtils.isEarphonePlugged()) {
                showGuideIfNeeded();
                showNoEarphoneLayout();
            } else {
                favouritesLoader.setManualScan(false);
                loadStations();
                showLoadingAdapter();
                hideNoEarphoneLayout();
                restoreScheduleTimer();
            }
        }

        // Runs whatever the earphone state, so the recorder is ready before the first record tap.
        setupRecorder();
    }

    /**
     * Dispatches on the clicked view id. Most actions first drop taps that come too fast and
     * refuse to run without an earphone, showing a toast instead.
     */
    @Override
    public void onClick(View view) {
        LiveStreamInfo info;
        int id = view.getId();
        // The menu pops up a feedback entry; the popup is anchored to the menu image.
        if (id == R.id.iv_menu) {
            new XPopup.Builder(mActivity)
                    .isLightNavigationBar(!DeviceUtils.isDarkMode(mActivity))
                    .offsetX(DeviceUtils.dp2px(20))
                    .hasShadowBg(Boolean.FALSE)
                    .atView(menuImage)
                    .asCustom(new FeedbackPopup(mActivity, DeviceUtils.isSimplifyVersion(), new FeedbackPopup.FeedbackCallback() {
                        @Override
                        public void onFeedback() {
                            // The screenshot is written to a file and only its path is passed to
                            // the feedback activity; if writing fails the error is logged and no
                            // activity starts.
                            try {
                                File file = ScreenshotUtil.captureToFile(mActivity, rootView);
                                Intent intent = new Intent(mActivity, LibraryFeedbackActivity.class);
                                intent.putExtra("BITMAP_FILE_PATH", file.getAbsolutePath());
                                intent.putExtra("ITEM_ID", stationNameText.getText());
                                intent.putExtra("ENTRY_SOURCE", 3);
                                startActivity(intent);
                                AnalyticsManager.getInstance().trackFeedbackClick();
                            } catch (IOException e) {
                                LogUtils2.error(TAG, "capture screenshot failed,error:" + e.getMessage());
                            }
                        }
                    }))
                    .show();
        } else if (id == R.id.img_headset) {
            // Speaker switching needs an earphone, since the guard below returns with a toast when
            // none is plugged.
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (!DeviceUtils.isEarphonePlugged()) {
                ToastUtils.show(R.string.plug_in_earphone);
                return;
            }

            // During a recording the recorder is paused around the switch so the new speaker
            // setting is applied to its config before recording resumes.
            if (isRecording()) {
                recordHelper.pause();
                toggleSpeaker();
                recordHelper.applyConfig(recordHelper.getConfig().setSpeaker(speakerOn));
                recordHelper.resume();
            } else {
                toggleSpeaker();
            }
            ActionLogger.onUserAction();
            AnalyticsManager.getInstance().trackHeadsetClick();
        } else if (id == R.id.img_record || id == R.id.tv_record) {
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (!DeviceUtils.isEarphonePlugged()) {
                ToastUtils.show(R.string.plug_in_earphone);
                return;
            }

            // Permission checks lead to startRecording, which starts or stops a recording
            // depending on the current state.
            checkRecordPermissions();

        } else if (id == R.id.img_schedule) {
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (!DeviceUtils.isEarphonePlugged()) {
                ToastUtils.show(R.string.plug_in_earphone);
                return;
            }

            // The popup lets the user choose a sleep time; applyScheduleTimer receives the choice.
            showSchedulePopup();
            AnalyticsManager.getInstance().trackScheduleClick();
        } else if (id == R.id.img_like) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Set before the like call so the animation and vibration in updateLikeAnimation run
            // for this tap.
            pendingLikeAnimation = true;
            // info may be null when no station is selected; toggleFavourite and likeStation fall
            // back to the current index and return if that is also empty.
            info = getStationAt(stations, currentIndex);
            if (DeviceUtils.isSimplifyVersion()) {
                toggleFavourite(info);
            } else {
                likeStation(info);
            }

            AnalyticsManager.getInstance().trackLikeClick();

        } else if (id == R.id.iv_play_stop_expand || id == R.id.iv_play_stop_collapse) {
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (!DeviceUtils.isEarphonePlugged()) {
                ToastUtils.show(R.string.plug_in_earphone);
                return;
            }
            ActionLogger.onUserAction();
            // Play is ignored while a scan is loading.
            if (isLoading) return;
            // Makes sure the playlist is the local FM list before play, so play and next work over
            // the same stations.
            ensurePlaylistLoaded();
            info = getStationAt(stations, currentIndex);
            // With a selected station play toggles it; an empty list tunes the default frequency
            // when the device supports direct tuning, and a non-empty list with no valid index
            // does nothing.
            if (info != null) {
                mPlayManager.playOrPause(info, new AnalyticsInfo());
            } else if (stations.isEmpty()) {
                if (DeviceUtils.isDirectTuneSupported()) {
                    mPlayManager.tune(defaultFrequency);
                }
            }

            AnalyticsManager.getInstance().trackPlayClick();

        } else if (id == R.id.iv_pre_expand || id == R.id.iv_pre_collapse) {
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (!DeviceUtils.isEarphonePlugged()) {
                ToastUtils.show(R.string.plug_in_earphone);
                return;
            }
            ActionLogger.onUserAction();
            ensurePlaylistLoaded();
            // Previous and next are explicit selections, so the tuning bar follows them again.
            autoSelectStation = true;
            // Steps back and wraps: with five stations, index 0 becomes -1 and then 4, the last
            // station.
            currentIndex = currentIndex - 1;
            if (currentIndex == -1) {
                currentIndex = stations.size() - 1;
            }
            // An empty list gives a null station here and falls to the default-frequency branch
            // below.
            info = getStationAt(stations, currentIndex);
            if (info != null) {
                mPlayManager.playOrPause(info, new AnalyticsInfo());
            } else if (stations.isEmpty()) {
                if (DeviceUtils.isDirectTuneSupported()) {
                    mPlayManager.tune(defaultFrequency);
                }
            }

            AnalyticsManager.getInstance().trackPrevClick();

        } else if (id == R.id.iv_next_expand || id == R.id.iv_next_collapse) {
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (!DeviceUtils.isEarphonePlugged()) {
                ToastUtils.show(R.string.plug_in_earphone);
                return;
            }
            ActionLogger.onUserAction();
            ensurePlaylistLoaded();
            // Next selection should move the tuning bar too.
            autoSelectStation = true;

            // Steps forward and wraps: with five stations, index 4 becomes 5, equal to the size,
            // and then 0. With no stations, -1 becomes 0, which equals the size 0 and stays 0.
            currentIndex = currentIndex + 1;
            if (currentIndex == stations.size()) {
                currentIndex = 0;
            }
            info = getStationAt(stations, currentIndex);

            if (info != null) {
                mPlayManager.playOrPause(info, new AnalyticsInfo());
            } else if (stations.isEmpty()) {
                if (DeviceUtils.isDirectTuneSupported()) {
                    mPlayManager.tune(defaultFrequency);
                }
            }

            AnalyticsManager.getInstance().trackNextClick();

        } else if (id == R.id.iv_tab_fm) {
            // Only outside the simplify version, and only when hosted by FMPlayInfoActivity, does
            // this tab act as back.
            if (!DeviceUtils.isSimplifyVersion()) {
                if (mActivity instanceof FMPlayInfoActivity) {
                    mActivity.onBackPressed();
                }
            }
        } else if (id == R.id.iv_refresh || id == R.id.tv_refresh) {
            // The same control starts a search or cancels one, chosen by isLoading;
            // refreshRefreshButton keeps its label in step.
            if (!DeviceUtils.isEarphonePlugged()) {
                ToastUtils.show(R.string.plug_in_earphone);
                return;
            }
            ActionLogger.onUserAction();
            // Cancelling stops the loader and resets both flags so no search toast appears later.
            if (isLoading) {
                favouritesLoader.cancelLoad();
                isLoading = false;
                searchPending = false;
                // Removes the pending scan timeout and failure messages so a late failure toast
                // cannot follow a cancel.
                listHandler.removeMessages(16);
                listHandler.removeMessages(17);
                if (stations.isEmpty()) {
                    showEmptyAdapter();
                } else {
                    stationPagerAdapter.setStations(stations, 1);
                }

                refreshRefreshButton();
            } else {
                // Not loading, so a new search starts, or a dialog appears when no earphone is
                // plugged.
                startSearch();
            }

        }
    }

    /**
     * Shows a hint bubble above the bottom navigation, only while the activity is alive, and
     * removes it after four seconds.
     */
    private void showHeadphoneGuide(BottomNavigationView navigationView) {
        if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View contentView = inflater.inflate(R.layout.guide_pop_up_layout, null);
            TextView guideTextView = contentView.findViewById(R.id.tv_popup);
            guideTextView.setText(this.getString(R.string.listen_without_headphones));

            ImageView topArrow = contentView.findViewById(R.id.iv_corner_up);
            ImageView bottomArrow = contentView.findViewById(R.id.iv_corner_down);

            topArrow.setVisibility(View.GONE);
            bottomArrow.setVisibility(View.VISIBLE);

            // Measuring with unspecified specs gives the content its natural size before it is
            // shown, which the offset below needs.
            contentView.measure(0, 0);
            PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(false);
            // Centres the bubble on the point three quarters across the bar: a 1080 px bar and a
            // 400 px bubble give 810 − 200 = 610.
            int xOffset = (navigationView.getMeasuredWidth() * 3 / 4) - (contentView.getMeasuredWidth() / 2);
            // The negative offset moves the bubble up above the anchor instead of below it.
            int yOffset = -(int) getResources().getDimension(R.dimen.dimen_120_dp);

            popupWindow.showAsDropDown(navigationView, xOffset, yOffset);
            // The dismissal runs on the content view after four seconds and is skipped if the
            // activity is finishing or destroyed.
            contentView.postDelayed(() -> dismissPopup(popupWindow), 4000L);
        }
    }

    /**
     * Dismisses only while the activity is still alive.
     */
    private void dismissPopup(PopupWindow popupWindow) {
        if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Selected icon while a sleep timer is counting down, unselected otherwise.
     */
    private void updateScheduleIcon(boolean active) {
        scheduleImage.setImageResource(active ? R.drawable.ic_countdown_selected_local_fm : R.drawable.ic_countdown_unselect_local_fm);
    }

    // ======================== 录音回调 ======================

    @Override
    public void onStateChange(RecordHelper.RecordState state) {
        // Only a real state change refreshes the UI; the refresh is posted to the UI thread, so
        // this works from whichever thread the recorder reports on.
        if (recordState != state) {
            recordState = state;
            updateRecordUiAsync(false);
        }
    }

    @Override
    public void onError(String error) {
        // Any recorder error redraws the record controls with the error flag, which hides the
        // timer and shows an error toast.
        updateRecordUiAsync(true);
    }

    // ======================== 保存录音回调事件响应 ========================

    @Override
    public void onSaveResult(String fileName, boolean isSave) {
        // Saving renames the file inside its own directory, adding the recorder format's extension
        // to the chosen name; a discarded recording is deleted.
        if (isSave) {
            // For a name "FM_1005_x" and extension ".mp3" the new file is "FM_1005_x.mp3" next to
            // the old one.
            File newFile = new File(recordFile.getParent(), fileName + recordHelper.getConfig().getFormat().getExtension());
            recordFile.renameTo(newFile);
        } else {
            deleteRecordFile();
        }

        // Stops the notification and timer loops and clears the timer text in both outcomes, so a
        // new recording starts from a clean state.
        cancelRecordNotification();
        listHandler.removeMessages(MSG_RECORD_TIMER);
        recordText.setText(null);
        recordDotImage.setImageResource(0);
        updateRecordUiAsync(false);
        // The success popup is shown only when the file was kept.
        if (isSave) {
            showRecordSuccessPopup();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Works in two passes: the first finds the position of each permission of interest in the
        // request, the second reads the grant result at those positions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int readPerm = -1, writePerm = -1, recordPerm = -1, audioPerm = -1;
        boolean readResult = false, writeResult = false, recordResult = false;

        // On API 33 and later storage access is the media-audio permission; earlier versions use
        // read and write external storage.
        for (int i = 0; i < permissions.length; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (TextUtils.equals(permissions[i], Manifest.permission.READ_MEDIA_AUDIO)) {
                    audioPerm = i;
                } else if (TextUtils.equals(permissions[i], Manifest.permission.RECORD_AUDIO)) {
                    recordPerm = i;
                }
            } else {
                if (TextUtils.equals(permissions[i], Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    readPerm = i;
                } else if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    writePerm = i;
                } else if (TextUtils.equals(permissions[i], Manifest.permission.RECORD_AUDIO)) {
                    recordPerm = i;
                }
            }
        }

        // A permission absent from this request keeps index -1, so its result stays false.
        for (int i = 0; i < grantResults.length; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (i == audioPerm) {
                    readResult = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                } else if (i == recordPerm) {
                    recordResult = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            } else {
                if (i == readPerm) {
                    readResult = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                } else if (i == writePerm) {
                    writeResult = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                } else if (i == recordPerm) {
                    recordResult = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }

        // Before API 33 saving needs both read and write, so both must be granted. For example a
        // request of write, read, record with results granted, denied, granted gives readResult
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            readResult = readResult && writeResult;
        }

        // Each request code checks only the grants it asked for; with the example above,
        // REQUEST_RECORD_AND_SAVE_AUDIO has record granted but save denied and shows the save
        // permission dialog.
        switch (requestCode) {
            case REQUEST_RECORD_AND_SAVE_AUDIO:
                if (!recordResult) {
                    DeviceUtils.showPermissionDialog(mActivity, getString(R.string.record_permissions_message));
                } else if (!readResult) {
                    DeviceUtils.showPermissionDialog(mActivity, getString(R.string.to_save_record_permissions_message));
                } else {
                    startRecording();
                }
                break;

            case REQUEST_SAVE_AUDIO:
                if (!readResult) {
                    DeviceUtils.showPermissionDialog(mActivity, getString(R.string.to_save_record_permissions_message));
                } else {
                    startRecording();
                }
                break;

            case REQUEST_RECORD_AUDIO:
                if (!recordResult) {
                    DeviceUtils.showPermissionDialog(mActivity, getString(R.string.record_permissions_message));
                } else {
                    startRecording();
                }
                break;

            default:
                break;
        }
    }

    // ======================== 播放状态监听器事件响应 ========================
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onPlayerStatusChange(PlayManager playerManager) {
        // Called when the player state changes: the selection follows the player's current
        // station, the player UI is redrawn, both lists are refreshed, and the speaker flag is
        // reset when playback cannot be heard.
        LogUtils2.debug("onPlayStatusChange--->", playerManager.isStarted() + "");

        // Uses the data manager's current station so currentIndex matches what is playing, even
        // when playback was started elsewhere.
        setSelectedStation(mDataManager.getCurrentStation());
        refreshPlayerUi();

        // Both list adapters redraw because the playing marker can move between them; the notify
        // is posted to the main looper so it is safe from whichever thread reported the change.
        FmRadioListAdapter localAdapter = stationPagerAdapter.getListAdapter(1);
        FmRadioListAdapter recommendAdapter = stationPagerAdapter.getListAdapter(0);
        new Handler(Looper.getMainLooper()).post(() -> {
            localAdapter.notifyDataSetChanged();
            recommendAdapter.notifyDataSetChanged();
        });

        // Without an earphone, or when paused or stopped, the speaker flag and icon are set back
        // to off.
        if (!DeviceUtils.isEarphonePlugged() || playerManager.isPaused() || playerManager.isStopped()) {
            speakerOn = false;
            updateHeadsetIcon(speakerOn);
        }
    }

    // ======================== 扫描结果监听器事件响应 ========================

    @Override
    public void onQuerySuccess(List<LiveStreamInfo> list) {
        // A result arrived, so the pending timeout and failure messages are dropped and no failure
        // toast follows.
        listHandler.removeMessages(16);
        listHandler.removeMessages(17);

        LogUtils2.debug(TAG, "onQuerySuccess" + list.toString());
        hideNoEarphoneLayout();
        showSearchResultToast(list.size());

        // The scanned list replaces the held stations; the player's current station is then
        // inserted in frequency order if it is missing and not live.
        stations.clear();
        stations.addAll(list);
        // Ensures a station tuned by hand stays selectable after a rescan.
        mergeCurrentStation();
        // A true value here means the result ends a manual search, which affects whether the
        // playlist is replaced below.
        boolean loading = isLoading;
        isLoading = false;

        // Runs after isLoading is cleared, because syncLikeStates does nothing while loading.
        syncLikeStates();
        refreshRefreshButton();
        stationPagerAdapter.setStations(list, 1);

        updateTabTitle(0, stations.size());
        postViewPagerHeightUpdate();
        if (!stations.isEmpty()) {
            updateStationListView();
            if (mActivity instanceof FMPlayInfoActivity) {
                // While playing in FMPlayInfoActivity, a longer local playlist wins over a plain
                // load so hand-tuned entries are kept; a manual search always replaces the
                // playlist with the scan.
                if (mPlayManager.isPlaying() && mDataManager.getPlaylist().size() > stations.size() && mDataManager.isLocalFmPlaylist() && !loading) {
                    stations.clear();
                    stations.addAll(mDataManager.getPlaylist());
                } else {
                    mDataManager.setPlaylist(stations, new PlaylistBean());
                }
            } else {
                // In other hosts only an empty playlist or a local FM playlist is replaced, so
                // another kind of playlist is left in place.
                if (mDataManager.getPlaylist().isEmpty() || mDataManager.isLocalFmPlaylist()) {
                    mDataManager.setPlaylist(stations, new PlaylistBean());
                }
            }

            // A live stream or a nameless station is not a valid FM selection, so the first
            // scanned station is used instead.
            LiveStreamInfo currentStation = mDataManager.getCurrentStation();
            if (currentStation != null && (currentStation.isLive() || TextUtils.isEmpty(currentStation.getStationName()))) {
                currentStation = stations.get(0);
            }
            boolean isInList = false;
            for (LiveStreamInfo info : stations) {
                if (currentStation.getFrequency() == info.getFrequency()) {
                    isInList = true;
                    break;
                }
            }

            // A station missing from the list also falls back to the first station.
            if (!isInList) {
                currentStation = stations.get(0);
            }

            if (currentStation == null) return;
            // A stopped player is only prepared, not started, so the result does not begin
            // playback by itself.
            if (!mPlayManager.isPlaying()) {
                mPlayManager.prepare(currentStation, new AnalyticsInfo());
            }

            autoSelectStation = true;
            setSelectedStation(currentStation);
            // The event is also received by onPlayInfoEvent in this class, which stops a recording
            // in progress.
            EventBus.getDefault().post(new PlayStateEvent());

            refreshPlayerUi();
            AnalyticsManager.getInstance().trackScanSuccess(DeviceUtils.isSimplifyVersion());

        }
    }

    @Override
    public void onQueryFailed(String s) {
        // Hands the failure to ListHandler as code 17, which shows the failure toast and ends
        // loading.
        LogUtils2.debug("onQueryFailed--->", s);
        // Sending through the handler lets a failure and the 15 s timeout share the same cleanup
        // path.
        listHandler.sendEmptyMessage(17);
    }

    private void updateStationListView() {
        // The tuning bar receives the scanned frequencies in the list's order, as integers of MHz
        // times ten.
        ArrayList<Integer> frequencies = new ArrayList<>(stations.size());
        stations.forEach(station -> frequencies.add(station.getFrequency()));
        tuningSeekBar.setStationList(frequencies);
    }

    /**
     * 构建录音文件的基础名称。
     * 格式为：FM_频率_录音文件名 或 FM_录音文件名（当频率为空时）。
     *
     * @return 构建好的录音文件名
     */
    private String buildRecordFileName() {
        // Falls back to the first station when none is selected.
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        LiveStreamInfo station = getStationAt(stations, currentIndex);
        String time = getRecordBaseName();
        String freq = String.valueOf(station.getFrequency());
        if (TextUtils.isEmpty(freq)) {
            return "FM_" + time;
        }

        // A station at 1005 and a recorder file base name "abc" give "FM_1005_abc".
        return "FM_" + freq + "_" + time;
    }

    // ======================== UI的显示与隐藏 ====================

    private void showLoadingAdapter() {
        // Clears the stations list and shows a loading view as its empty view until results
        // arrive.
        BaseQuickAdapter adapter = stationPagerAdapter.getListAdapter(1);
        adapter.setList(null);
        RvLoadingView loadingView = new RvLoadingView(mActivity, R.layout.view_rv_loading_fmradio, 0);
        adapter.setEmptyView(loadingView);
    }

    private void hideNoEarphoneLayout() {
        // INVISIBLE rather than GONE keeps the no-earphone layout's space, so the content does not
        // move when the layouts swap.
        mView.findViewById(R.id.ll_noearphone).setVisibility(View.INVISIBLE);
        mView.findViewById(R.id.cs_content).setVisibility(View.VISIBLE);
        AnalyticsManager.getInstance().trackContentShow(DeviceUtils.isSimplifyVersion());
    }

    private void showNoEarphoneLayout() {
        // Both branches set the same visibilities; the shown layout asks the user to plug in an
        // earphone.
        if (DeviceUtils.isSimplifyVersion()) {
            mView.findViewById(R.id.ll_noearphone).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.cs_content).setVisibility(View.INVISIBLE);
        } else {
            mView.findViewById(R.id.ll_noearphone).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.cs_content).setVisibility(View.INVISIBLE);
        }
        AnalyticsManager.getInstance().trackNoEarphoneShow(DeviceUtils.isSimplifyVersion());
    }

    private void showRefreshView() {
        // Listeners are bound on each call; the image is hidden while loading so only the cancel
        // text remains.
        TextView refreshTextView = mView.findViewById(R.id.tv_refresh);
        ImageView refreshImage = mView.findViewById(R.id.iv_refresh);
        refreshTextView.setVisibility(View.VISIBLE);
        refreshImage.setVisibility(View.VISIBLE);
        refreshTextView.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        refreshTextView.setTextColor(mActivity.getColor(R.color.c_FF838383));
        // While a scan runs only the text is visible, and refreshRefreshButton sets it to cancel.
        if (isLoading) {
            refreshImage.setVisibility(View.INVISIBLE);
        }
    }

    private void hideRefreshText() {
        TextView refreshTextView = mView.findViewById(R.id.tv_refresh);
        ImageView refreshImage = mView.findViewById(R.id.iv_refresh);
        refreshTextView.setVisibility(View.GONE);
        refreshImage.setVisibility(View.GONE);
    }

    private void refreshRefreshButton() {
        TextView refreshTextView = mView.findViewById(R.id.tv_refresh);
        ImageView refreshImage = mView.findViewById(R.id.iv_refresh);
        // While loading the text reads cancel and the image is hidden; onClick uses the same
        // isLoading flag to choose cancel or search.
        if (isLoading) {
            refreshTextView.setText(R.string.cancel);
            refreshImage.setVisibility(View.INVISIBLE);
        } else {
            refreshTextView.setText(R.string.refresh);
            refreshImage.setVisibility(View.VISIBLE);
        }
    }

    private void refreshPlayerUi() {
        // Falls back to the first station; with no stations the method returns before touching any
        // view.
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        LiveStreamInfo station = getStationAt(stations, currentIndex);
        if (station == null) {
            return;
        }
        stationNameText.setText(station.getStationName());
        stationUnitText.setText(String.format(getString(R.string.station_unit), station.getStationName()));
        stationNameText.setTextColor(mActivity.getColor(R.color.os_text_primary_color));
        stationUnitText.setTextColor(mActivity.getColor(R.color.os_text_primary_color));
        // The bar moves only for explicit selections, not while the user is placing it by hand.
        if (autoSelectStation) {
            tuningSeekBar.setCurrStation(station.getFrequency());
        }
        // Play and pause drawables follow isPlaying on both layouts; the previous and next
        // drawables are reset every time.
        if (mPlayManager.isPlaying()) {
            playStopExpandImage.setImageResource(R.drawable.notification_play);
            playStopCollapseImage.setImageResource(R.drawable.notification_play);
        } else {
            playStopExpandImage.setImageResource(R.drawable.notification_pause);
            playStopCollapseImage.setImageResource(R.drawable.notification_pause);
        }
        preExpandImage.setImageResource(R.drawable.notification_pre);
        preCollapseImage.setImageResource(R.drawable.notification_pre);
        nextExpandImage.setImageResource(R.drawable.notification_next);
        nextCollapseImage.setImageResource(R.drawable.notification_next);
        refreshLikeIcon();
    }

    private void onSheetStateChange(int state) {
        // Same state mapping as in initView: 0 expanded, otherwise mini player.
        if (state == 0) {
            setExpandedState();
        } else {
            setMiniPlayerState();
        }
    }

    private void setMiniPlayerState() {
        // The hidden layout is only made transparent, so its buttons are disabled to stop taps
        // reaching invisible controls.
        mView.findViewById(R.id.cl_expand).setAlpha(0);
        mView.findViewById(R.id.ll_collapse).setAlpha(1);
        // Disables the expanded buttons while the mini player is showing.
        playStopExpandImage.setEnabled(false);
        preExpandImage.setEnabled(false);
        nextExpandImage.setEnabled(false);

        playStopCollapseImage.setEnabled(true);
        preCollapseImage.setEnabled(true);
        nextCollapseImage.setEnabled(true);
        miniPlayerImage.setImageResource(DeviceUtils.isDarkMode(mActivity) ? R.drawable.img_miniplayer_fm_dark : R.drawable.img_miniplayer_fm_light);

    }

    private void setExpandedState() {
        // Mirror of setMiniPlayerState: expanded controls visible and enabled, mini controls
        // transparent and disabled.
        mView.findViewById(R.id.ll_collapse).setAlpha(0);
        mView.findViewById(R.id.cl_expand).setAlpha(1);
        playStopExpandImage.setEnabled(true);
        preExpandImage.setEnabled(true);
        nextExpandImage.setEnabled(true);

        playStopCollapseImage.setEnabled(false);
        preCollapseImage.setEnabled(false);
        nextCollapseImage.setEnabled(false);
        miniPlayerImage.setImageResource(DeviceUtils.isDarkMode(mActivity) ? R.drawable.img_miniplayer_fm_dark : R.drawable.img_miniplayer_fm_light);

    }

    // ======================== 加载收藏电台数据 ===================

    @Override
    public void loadNetData(boolean isLoadMore) {
        // Requests the server favourites with the device user id as JSON; the request is tagged
        // with the activity.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", DeviceUtils.getUserId(mContext));
        // The request id header identifies this call; FavouritesCallback holds the fragment
        // weakly, so a pending request does not keep it alive.
        String requestId = RequestIdGenerator.generate();
        ((PostRequest) ((PostRequest) ((PostRequest) HttpClient.post(ApiUrls.FAVOURITES_LIST).tag(mActivity))
                .upJson(mGson.toJson(paramsMap))).headers("requestid", requestId))
                .execute(new FavouritesCallback(mActivity, isLoadMore, this, requestId));
    }

    private void clearFavourites() {
        favourites.clear();
    }

    private void onFavouritesLoaded(ApiResponse<ResponseData<FavoritesBean>> response) {
        // A non-empty localFm list rebuilds the favourites page and tab count; otherwise
        // favourites are cleared and every station's like flag is reset.
        FavoritesBean result = response.getBody().getResult();
        if (result != null && result.getLocalFm() != null && !result.getLocalFm().isEmpty()) {
            favourites.clear();
            favourites.addAll(favouriteStations(result.getLocalFm()));
            stationPagerAdapter.setStations(favourites, 0);
            updateTabTitle(1, favourites.size());
            syncLikeStates();
            return;
        }
        // In the empty case the favourites page and tab title keep their previous content; only
        // the list and the like flags change.
        favourites.clear();
        syncLikeStates();
    }

    /** The FM favourites kept on the server as frequency texts, as stations of the favourites tab. */
    public static List<LiveStreamInfo> favouriteStations(List<String> localFm) {
        // Each entry is a frequency in MHz as text; it becomes one liked, non-live station whose
        // name and resource URL keep the original text.
        List<LiveStreamInfo> favourites = new ArrayList<>();
        for (String frequencyText : localFm) {
            LiveStreamInfo info = new LiveStreamInfo();
            int frequency;
            try {
                // The cast truncates MHz times ten to an integer: "100.5" gives 1005. Text that is
                // not a number falls to the catch and becomes 0.
                frequency = (int) (Float.parseFloat(frequencyText) * 10.0F);
            } catch (Exception e) {
                e.printStackTrace();
                frequency = 0;
            }
            // Zero or negative results are dropped, so "abc" and "0" add no station.
            if (frequency > 0) {
                info.setFrequency(frequency);
                info.setStationName(frequencyText);
                info.setLike(true);
                info.setResourceUrl(frequencyText);
                info.setLiveExtra(false);
                info.setShows(false);
                // A second entry with the same frequency is skipped: "100.5" twice yields one
                // station.
                boolean exists = false;
                for (int i = 0; i < favourites.size(); i++) {
                    if (favourites.get(i).getFrequency() == frequency) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    favourites.add(info);
                }
            }
        }
        // The result is ascending by frequency, the order the favourites adapter and addFavourite
        // expect.
        favourites.sort(Comparator.comparingInt(LiveStreamInfo::getFrequency));
        return favourites;
    }

    // ======================= 加载收藏电台 ==================================

    @SuppressLint("CheckResult")
    private void loadStations() {
        // Outside the simplify version favourites come from the server; the simplify version reads
        // the local favourites store.
        if (!DeviceUtils.isSimplifyVersion()) {
            loadNetData(false);
        } else {
            // The query runs on an IO thread and delivers on the main thread, bound to the
            // activity lifecycle; a failure is only logged and the lists are left as they were.
            favouritesLoader.queryLocalFavourites(mActivity).compose(mActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onStationsLoaded, throwable ->
                            LogUtils2.error(TAG, "loadFavourites failed：" + throwable.getMessage()));
        }
    }

    private void onStationsLoaded(List<LiveStreamInfo> allStations) throws Exception {
        // Replaces the favourites, redraws the favourites page and title, then refreshes like
        // flags on the stations list.
        favourites.clear();
        favourites.addAll(allStations);
        stationPagerAdapter.setStations(favourites, 0);
        updateTabTitle(1, favourites.size());
        syncLikeStates();
    }

    // ====================== 标签标题 =================================

    @SuppressLint({"SetTextI18n"})
    private void updateTabTitle(int index, int count) {
        // Looks up the title view by tab index and casts it to the plain title type.
        SimplePagerTitleView titleView = (SimplePagerTitleView) this.commonNavigator.j(index);
        // A count of 12 on tab 0 reads as the stations title followed by " 12"; a count of 0 shows
        // the bare title.
        if (count > 0) {
            titleView.setText(this.stationTabTitles[index] + " " + count);
        } else {
            titleView.setText(this.stationTabTitles[index]);
        }
    }

    private void showSearchResultToast(int size) {
        // Only a manual search shows the count toast, and the flag is cleared so it shows once.
        if (searchPending) {
            ToastUtils.showText(mContext.getResources().getString(R.string.toast_station_searched) + size);
            searchPending = false;
        }
    }

    private void setupTabIndicator(Context context, MagicIndicator indicator) {
        // Tab colours depend on dark mode; the indicator line uses a fixed colour.
        Resources resources = context.getResources();
        int lineColor = resources.getColor(R.color.c_FFFF8900, null);
        boolean isDarkMode = DeviceUtils.isDarkMode(context);
        int selectedColor = resources.getColor(DeviceUtils.getTabSelectedColorRes(isDarkMode), null);
        int normalColor = resources.getColor(DeviceUtils.getTabNormalColorRes(isDarkMode), null);
        commonNavigator = new CommonNavigator(context);
        // Adjust mode off keeps each title at its own width rather than spreading titles evenly.
        commonNavigator.setAdjustMode(false);
        // The adapter's a() returns the tab count, c() builds each title view and b() builds the
        // indicator line.
        commonNavigator.setAdapter(new or() {
            @Override
            public float d(Context context, int index) {
                return super.d(context, index);
            }

            @Override
            public int a() {
                return stationTabTitles.length;
            }

            @Override
            public t71 c(Context context, int index) {
                // Each title scales between the normal and selected colours; a tap moves the pager
                // to that title's index.
                ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
                title.setText(stationTabTitles[index]);
                title.setTextSize(16.0F);
                title.setNormalColor(normalColor);
                title.setSelectedColor(selectedColor);
                title.setOnClickListener(v -> selectPage(index, v));
                return title;
            }

            @Override
            public r71 b(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The indicator is a rounded line of fixed width drawn with an offset from the
                // bottom.
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineWidth(48.0F);
                linePagerIndicator.setYOffset(20.0F);
                linePagerIndicator.setRoundRadius(DeviceUtils.dp2px(2));
                linePagerIndicator.setColors(lineColor);
                return linePagerIndicator;
            }

            private void selectPage(int index, View view) {
                viewPager.setCurrentItem(index);
            }
        });

        // The indicator and the pager are tied together after the navigator is set.
        indicator.setNavigator(commonNavigator);
        u14.a(indicator, viewPager);
    }

    // ======================== 手动添加电台到本地收藏 ================================
    private void toggleFavourite(LiveStreamInfo mStation) {
        // A null argument means the currently selected station; with nothing selected the method
        // returns.
        if (mStation == null) {
            mStation = getStationAt(stations, currentIndex);
        }
        if (mStation == null) {
            return;
        }
        // Membership in favourites decides between adding and removing, so the same tap toggles.
        boolean isContain = isInStations(mStation);
        if (!isContain) {
            checkAndAddFavourite(mStation);
        } else {
            checkAndRemoveFavourite(mStation);
        }
    }

    @SuppressLint("CheckResult")
    private void checkAndAddFavourite(LiveStreamInfo mStation) {
        // The store write runs on an IO thread and the result arrives on the main thread; the UI
        // changes only after the write succeeded.
        Observable.just(mStation.getFrequency())
                .compose(mActivity.bindToLifecycle())
                .map(this::addLocalFavourite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAddFavouriteResult(mStation, result));
    }

    private Boolean addLocalFavourite(Integer freq) throws Exception {
        try {
            // Success means the store call returned exactly 1; any exception is logged and counts
            // as failure, so the UI is left unchanged.
            return MediaUtils.addFavouriteFrequency(mContext, freq) == 1;
        } catch (Exception e) {
            Log.e(TAG, "addLocalToFavorites--" + e.getMessage());
            return Boolean.FALSE;
        }
    }

    private void onAddFavouriteResult(LiveStreamInfo station, Boolean added) throws Exception {
        // A failed or rejected write leaves the like state and lists untouched.
        if (added) {
            addFavourite(station);
        }
    }

    @SuppressLint("CheckResult")
    private void checkAndRemoveFavourite(LiveStreamInfo mStation) {
        // Same threading as checkAndAddFavourite, removing the frequency from the local store.
        Observable.just(mStation.getFrequency())
                .compose(mActivity.bindToLifecycle())
                .map(freq -> removeLocalFavourite(mStation, freq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onRemoveFavouriteResult(mStation, result));
    }

    private Boolean removeLocalFavourite(LiveStreamInfo mStation, Integer freq) throws Exception {
        try {
            // The frequency is read from the station itself; the mapped value carries the same
            // number.
            return MediaUtils.removeFavouriteFrequency(mContext, mStation.getFrequency()) == 1;
        } catch (Exception e) {
            Log.e(TAG, "removeLocalFromFavorites--" + e.getMessage());
            return Boolean.FALSE;
        }
    }

    private void onRemoveFavouriteResult(LiveStreamInfo mStation, Boolean removed) throws Exception {
        // Only a successful removal updates the lists and icon.
        if (removed) {
            removeFavourite(mStation);
        }
    }

    // ======================= 登录用户收藏电台 ================================
    private void likeStation(LiveStreamInfo mStation) {
        // A logged-in user gets an immediate UI change followed by a server request; otherwise a
        // login is started and the like is retried after it succeeds.
        if (AccountManager.isLoggedIn()) {
            if (mStation == null) {
                mStation = getStationAt(stations, currentIndex);
            }
            if (mStation == null) {
                return;
            }
            boolean isSelected = isInStations(mStation);
            // At most one server request is in flight; a second tap still toggles the UI but sends
            // nothing, and the error path of the first request reverts only its own change.
            if (!isLikeRequesting) {
                isLikeRequesting = true;
                likeReminder(mStation, !isSelected);
            }

            // The UI is updated before the server answers; postFavouriteChange undoes it on a
            // request error.
            if (!isSelected) {
                addFavourite(mStation);
            } else {
                removeFavourite(mStation);
            }
        } else {
            // A final copy is needed for capture in the anonymous callback.
            LiveStreamInfo finalMStation = mStation;
            AccountManager.login(mActivity, new AccountManager.LoginCallback() {
                @Override
                public void onFailure(int code, String message) {
                    EventBus.getDefault().post(new LoginResultEvent(false, null));
                    if (getContext() != null)
                        ToastUtils.showText(getString(R.string.net_error));
                }

                @Override
                public void onSuccess(FmUserInfo fmUserInfo) {
                    LogUtils2.debug(TAG, "authorize onSuccess fmUserInfo =" + fmUserInfo.toString());
                    EventBus.getDefault().post(new LoginResultEvent(true, fmUserInfo));
                    // After login the like is retried with a delay, waiting for favourites
                    // reloaded by the login event.
                    postLikeDelayed(finalMStation);
                }

                @Override
                public void onCancel() {
                    EventBus.getDefault().post(new LoginResultEvent(false, null));
                }
            });
        }
    }

    // ======================== 电台列表点击事件 ======================================

    private void bindAdapterListeners() {
        // List 0 is the favourites page and list 1 the scanned stations; each gets its own item
        // and child click handlers.
        FmRadioListAdapter favouritesAdapter = stationPagerAdapter.getListAdapter(0);
        favouritesAdapter.setOnItemChildClickListener((quickAdapter, view, position) -> onStationChildClick(favouritesAdapter, quickAdapter, view, position));
        favouritesAdapter.setOnItemClickListener((quickAdapter, view, position) -> onStationItemClick(favouritesAdapter, quickAdapter, view, position));
        // The stations list's favourite icon handler also drops fast repeated taps, unlike the
        // handler of list 0.
        FmRadioListAdapter stationsAdapter = stationPagerAdapter.getListAdapter(1);
        stationsAdapter.setOnItemChildClickListener((quickAdapter, view, position) -> onFavouritesChildClick(stationsAdapter, quickAdapter, view, position));
        stationsAdapter.setOnItemClickListener((quickAdapter, view, position) -> onFavouritesItemClick(stationsAdapter, quickAdapter, view, position));
    }

    private void onStationChildClick(FmRadioListAdapter adapter, BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        // Only the favourite icon inside an item reacts here; the item itself is handled by
        // onStationItemClick.
        if (view.getId() == R.id.iv_favorite_station) {
            LiveStreamInfo mStation = adapter.getItem(position);
            if (DeviceUtils.isSimplifyVersion()) {
                toggleFavourite(mStation);
            } else {
                likeStation(mStation);
            }

        }
    }

    private void onStationItemClick(FmRadioListAdapter adapter, BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        // Set before the checks, so even a rejected tap leaves the bar following selections.
        autoSelectStation = true;
        LiveStreamInfo mStation = adapter.getItem(position);
        if (mStation == null) {
            return;
        }

        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!DeviceUtils.isEarphonePlugged()) {
            ToastUtils.show(R.string.plug_in_earphone);
            return;
        }

        ActionLogger.onUserAction();
        // A station not yet in the playlist is inserted in frequency order before play, so
        // previous and next can reach it.
        addToPlaylist(mStation);
        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        analyticsInfo.stationName = mStation.getStationName();
        mPlayManager.playOrPause(mStation, analyticsInfo);
        // Play or pause is decided by the player for this station; the selection follows it either
        // way.
        setSelectedStation(mStation);

        AnalyticsManager.getInstance().trackStationClick(mStation.getStationName());
    }

    private void onFavouritesChildClick(FmRadioListAdapter adapter, BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        if (view.getId() == R.id.iv_favorite_station) {
            // Repeated fast taps on the favourite icon are ignored before the station is read.
            if (ClickUtils.isFastClick()) {
                return;
            }

            LiveStreamInfo mStation = adapter.getItem(position);
            if (DeviceUtils.isSimplifyVersion()) {
                toggleFavourite(mStation);
            } else {
                likeStation(mStation);
            }

        }
    }

    private void onFavouritesItemClick(FmRadioListAdapter adapter, BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        autoSelectStation = true;
        LiveStreamInfo mStation = adapter.getItem(position);
        if (mStation == null) {
            return;
        }

        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!DeviceUtils.isEarphonePlugged()) {
            ToastUtils.show(R.string.plug_in_earphone);
            return;
        }

        ActionLogger.onUserAction();
        // Same flow as onStationItemClick: insert if missing, toggle play, select, then record the
        // click.
        addToPlaylist(mStation);

        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        analyticsInfo.stationName = mStation.getStationName();
        mPlayManager.playOrPause(mStation, analyticsInfo);
        setSelectedStation(mStation);
        AnalyticsManager.getInstance().trackFavouriteClick(mStation.getStationName());
    }

    // ======================== 电台列表数据管理 ======================================

    private void syncLikeStates() {
        // Skipped during a scan; onQuerySuccess calls it again after loading ends.
        if (isLoading) return;

        // Every station's like flag is recomputed from favourites by frequency, then list 1 and
        // the like icon are redrawn.
        if (favourites.isEmpty()) {
            stations.forEach(this::clearLikeState);
        } else {
            stations.forEach(this::updateLikeState);
        }

        // Pushes the updated flags into the stations list.
        stationPagerAdapter.setStations(stations, 1);
        refreshLikeIcon();
    }

    private LiveStreamInfo getStationAt(List<LiveStreamInfo> list, int index) {
        // Any index outside the list, including -1, yields null instead of throwing.
        if (index >= 0 && index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    private void setSelectedStation(LiveStreamInfo station) {
        // Selects the first station with a matching frequency; without a match currentIndex keeps
        // its previous value.
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getFrequency() == station.getFrequency()) {
                currentIndex = i;
                break;
            }
        }
    }

    private void ensurePlaylistLoaded() {
        // Only a non-local playlist is replaced, so an existing local playlist with hand-tuned
        // entries is kept.
        if (!mDataManager.isLocalFmPlaylist()) {
            mDataManager.setLocalFmPlaylist(stations);
        }
    }

    private void addToPlaylist(LiveStreamInfo station) {
        // The local playlist is loaded first so the insertion below works on it.
        ensurePlaylistLoaded();
        List<LiveStreamInfo> playlist = mDataManager.getPlaylist();
        boolean exists = false;
        for (LiveStreamInfo s : playlist) {
            if (s.getFrequency() == station.getFrequency()) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            // The new station goes before the first higher frequency, or at the end when none is
            // higher, so the playlist stays in ascending order. The local stations list is then
            // rebuilt from the playlist.
            int insertIndex = -1;
            for (int i = 0; i < playlist.size(); i++) {
                if (playlist.get(i).getFrequency() > station.getFrequency()) {
                    insertIndex = i;
                    break;
                }
            }

            // With playlist 875, 1005 and a new station at 950, the first higher entry is at index
            // 1, so the list becomes 875, 950, 1005; a station at 1080 has no higher entry and
            // goes last.
            if (insertIndex != -1) {
                playlist.add(insertIndex, station);
            } else {
                playlist.add(station);
            }
            mDataManager.setPlaylist(playlist, new PlaylistBean());
            stations.clear();
            stations.addAll(playlist);
        }
    }

    private void mergeCurrentStation() {
        // Inserts the player's current station into stations in frequency order when it is missing
        // and not live; a live stream is never added to the FM list.
        LiveStreamInfo currentStation = mDataManager.getCurrentStation();
        boolean exists = false;

        for (LiveStreamInfo s : stations) {
            if (s.getFrequency() == currentStation.getFrequency()) {
                exists = true;
                break;
            }
        }

        // Stations 875 and 1005 with a current station at 950 become 875, 950, 1005.
        if (!exists && !currentStation.isLive()) {
            int insertIndex = -1;
            for (int i = 0; i < stations.size(); i++) {
                if (stations.get(i).getFrequency() > currentStation.getFrequency()) {
                    insertIndex = i;
                    break;
                }
            }

            // No higher frequency means the station goes at the end.
            if (insertIndex != -1) {
                stations.add(insertIndex, currentStation);
            } else {
                stations.add(currentStation);
            }
        }
    }

    private void onTuneChanged(float freq, boolean isTrigger) {
        // Ignored once the activity is finishing or gone.
        if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
            // A committed tune adds the frequency to the playlist if missing, selects it and
            // tunes; a move that is not committed only updates the two labels below.
            if (isTrigger) {
                ActionLogger.onUserAction();
                ensurePlaylistLoaded();
                List<LiveStreamInfo> playlist = mDataManager.getPlaylist();
                boolean exists = false;
                for (LiveStreamInfo s : playlist) {
                    // Playlist frequencies are MHz times ten, so 98.3 MHz is compared against 983.
                    if (s.getFrequency() == freq * 10.0F) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    LiveStreamInfo info = new LiveStreamInfo();
                    // A new entry is named with the MHz text and stored as a non-live station at
                    // MHz times ten.
                    info.setFrequency((int) (freq * 10.0F));
                    info.setStationName(String.valueOf(freq));
                    info.setLive(false);
                    info.setShows(false);
                    int insertIndex = -1;
                    for (int i = 0; i < playlist.size(); i++) {
                        if (playlist.get(i).getFrequency() > info.getFrequency()) {
                            insertIndex = i;
                            break;
                        }
                    }
                    if (insertIndex != -1) {
                        playlist.add(insertIndex, info);
                    } else {
                        playlist.add(info);
                    }
                    mDataManager.setPlaylist(playlist, new PlaylistBean());
                    stations.clear();
                    stations.addAll(playlist);
                }
                // currentIndex is set from the playlist position of the tuned frequency, dividing
                // each stored value by ten to compare in MHz.
                for (int i = 0; i < playlist.size(); i++) {
                    if (playlist.get(i).getFrequency() / 10.0F == freq) {
                        currentIndex = i;
                        break;
                    }
                }
                // Keeps refreshPlayerUi from moving the bar while it shows the user's chosen
                // position.
                autoSelectStation = false;
                mPlayManager.tune(freq);
                AnalyticsManager.getInstance().trackSeekTune();
            }
            // The labels always follow the bar, also during moves that are not committed.
            stationNameText.setText(String.valueOf(freq));
            stationUnitText.setText(String.format(getString(R.string.station_unit), String.valueOf(freq)));
        }
    }

    private boolean isInStations(LiveStreamInfo station) {
        // Looks in favourites, not in stations, and matches by frequency only.
        boolean found = false;
        for (int i = 0; i < favourites.size(); i++) {
            if (favourites.get(i).getFrequency() == station.getFrequency()) {
                found = true;
                break;
            }
        }
        return found;
    }

    private void clearLikeState(LiveStreamInfo station) {
        station.setLike(false);
    }

    private void updateLikeState(LiveStreamInfo station) {
        // Sets the station's like flag to whether favourites hold the same frequency.
        if (isInFavouritesList(station)) {
            station.setLike(true);
        } else {
            station.setLike(false);
        }
    }

    private void showEmptyAdapter() {
        // Clears the stations list and shows the no-data layout as its empty view.
        BaseQuickAdapter adapter = stationPagerAdapter.getListAdapter(1);
        adapter.setList(null);
        adapter.setEmptyView(R.layout.no_data);
    }

    public void startSearch() {
        // Without an earphone a dialog explains why scanning cannot run, and no timeout is posted.
        if (!DeviceUtils.isEarphonePlugged()) {
            showNoHeadsetDialog();
        } else {
            // 15 秒内未完成扫描则提示失败
            listHandler.sendEmptyMessageDelayed(16, 15000L);
            // The timeout message is posted first so even a session that never reports back ends
            // in a failure toast.
            startSearchSession();
        }
    }

    private void startSearchSession() {
        // A second call during a scan does nothing.
        if (!isLoading) {
            // Playback stops before scanning; the flags set next make the refresh control read
            // cancel and make the result show a count toast.
            mPlayManager.stop(new AnalyticsInfo());
            isLoading = true;
            searchPending = true;
            showLoadingAdapter();
            favouritesLoader.setManualScan(true);
            loadStations();
            refreshRefreshButton();
        }
    }

    private boolean deleteRecordFile() {
        // Returns false when no file is set, it is missing, it is not a regular file or deletion
        // fails; the checks run in that order and stop at the first false.
        return recordFile != null && recordFile.exists() &&
                recordFile.isFile() && recordFile.delete();
    }

    private void showNoHeadsetDialog() {
        // Kept in a field so dismissDialogs can close it when the fragment is destroyed.
        if (mActivity != null && !mActivity.isFinishing()) {
            noHeadsetDialog = new BaseDialog.Builder(mActivity)
                    .setTitle(R.string.permission_reminder).setMessage(R.string.local_no_headset_when_scan_message)
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> dismissDialog(dialog, which))
                    .create();
            noHeadsetDialog.show();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        // Dismisses whichever dialog the button belongs to.
        dialog.dismiss();
    }

    // ======================= 录音 ================================

    private void setupRecorder() {
        // Configures the shared recorder instance; each applyConfig writes one setting onto the
        // recorder's current config.
        recordHelper = AudioRecorder.getInstance();
        recordHelper.init(MainApp.getInstance(), false);

        // The format depends on whether the board platform property contains "mt": AAC when it
        // does, MP3 otherwise.
        if (SystemProperties.get("ro.board.platform", "none").contains("mt")) {
            recordHelper.setFormat(RecordConfig.RecordFormat.AAC);
        } else {
            recordHelper.setFormat(RecordConfig.RecordFormat.MP3);
        }

        // Records at 48 000 Hz, mono, 16-bit PCM, without noise reduction.
        recordHelper.applyConfig(recordHelper.getConfig().setSampleRate(48000));
        recordHelper.applyConfig(recordHelper.getConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        recordHelper.applyConfig(recordHelper.getConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));

        recordHelper.applyConfig(recordHelper.getConfig().setReductionNoise(false));
        // The record type and the audio source values below are passed through as given.
        recordHelper.applyConfig(recordHelper.getConfig().setRecordType(2));
        recordHelper.applyConfig(recordHelper.getConfig().setAudioSource(getAudioSource()));

        // Recordings go under the record root in a "FM Recording/local/" subfolder.
        String dir = DeviceUtils.getRecordRootPath() + "/FM Recording/local/";
        recordHelper.setRecordDir(dir);

        // The file listener fills recordFile and this fragment receives state changes through
        // onStateChange and onError.
        recordHelper.setRecordFileListener(this::setRecordFile);
        recordHelper.setRecordStateListener(this);

        // The parameter string is set on the system audio manager each time the recorder is
        // configured.
        AudioManager am = (AudioManager) MainApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        am.setParameters("fm_record=1;");
    }

    private int getAudioSource() {
        // The fixed source value is used only when the platform property contains "mt" and the
        // device supports an FM record source; every other case records from the microphone
        // source.
        String platform = SystemProperties.get("ro.board.platform", "none");
        if (platform.contains("mt") && DeviceUtils.isFmRecordSourceSupported()) {
            return 1998;
        } else {
            return MediaRecorder.AudioSource.MIC;
        }
    }

    private void setRecordFile(File file) {
        recordFile = file;
    }

    private boolean isRecording() {
        // Only the RECORDING state counts; paused or idle states do not.
        return recordState == RecordHelper.RecordState.RECORDING;
    }

    private void checkRecordPermissions() {
        // Saving needs the media-audio permission on API 33 and later, storage permission before.
        boolean hasAudioPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasAudioPermission = PermissionUtils.hasReadMediaAudioPermission(mActivity);
        } else {
            hasAudioPermission = PermissionUtils.hasStoragePermission(mActivity);
        }

        boolean hasRecordPermission = PermissionUtils.hasRecordAudioPermission(mActivity);
        // With exactly one of the two permissions, only the missing one is requested; with both,
        // recording starts; with neither, everything is requested in one request.
        if (hasAudioPermission || hasRecordPermission) {
            // Missing storage access uses REQUEST_SAVE_AUDIO, so the result checks only the save
            // grant.
            if (!hasAudioPermission) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionUtils.requestPermissions(
                            this,
                            new String[]{"android.permission.READ_MEDIA_AUDIO"},
                            REQUEST_SAVE_AUDIO);
                } else {
                    PermissionUtils.requestPermissions(
                            this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"
                            },
                            REQUEST_SAVE_AUDIO);
                }
                return;
            }

            // Missing microphone access uses REQUEST_RECORD_AUDIO, so the result checks only the
            // record grant.
            if (!hasRecordPermission) {
                PermissionUtils.requestPermissions(
                        this,
                        new String[]{"android.permission.RECORD_AUDIO"},
                        REQUEST_RECORD_AUDIO);
                return;
            }

            startRecording();
        } else {
            // Neither permission is held, so storage and record are requested together under
            // REQUEST_RECORD_AND_SAVE_AUDIO.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.requestPermissions(
                        this,
                        new String[]{"android.permission.READ_MEDIA_AUDIO",
                                "android.permission.RECORD_AUDIO"},
                        REQUEST_RECORD_AND_SAVE_AUDIO);
            } else {
                PermissionUtils.requestPermissions(
                        this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.RECORD_AUDIO"},
                        REQUEST_RECORD_AND_SAVE_AUDIO);
            }
        }
    }

    private void startRecording() {
        // Recording toggles only while playing: a running recording stops and offers the save
        // dialog, otherwise a new one starts. With playback stopped nothing happens.
        if (mPlayManager.isPlaying()) {
            if (isRecording()) {
                stopRecording(true);
            } else {
                startRecordingSession();
            }
        }
    }

    /**
     * 开始录音。
     * 设置录音参数并开始录音，同时开启录音计时和通知。
     */
    private void startRecordingSession() {
        // Speaker routing and a 20 dB gain are applied before start so the recording begins with
        // them.
        recordHelper.applyConfig(recordHelper.getConfig().setSpeaker(speakerOn));
        recordHelper.applyConfig(recordHelper.getConfig().setGainDB(20));
        recordHelper.start();
        // Elapsed time is measured from this moment by getRecordElapsed.
        recordStartTime = SystemClock.elapsedRealtime();

        // Any earlier timer message is removed first so two tick loops never run together; the
        // first on-screen tick comes after one second.
        listHandler.removeMessages(MSG_RECORD_TIMER);
        listHandler.sendEmptyMessageDelayed(MSG_RECORD_TIMER, 1000L);
        // The notification loop starts at once, then reposts itself every second while recording.
        sendTimerMessage();

        if (currentIndex == -1) {
            currentIndex = 0;
        }
        LiveStreamInfo station = getStationAt(stations, currentIndex);
        if (station != null) {
            AnalyticsInfo info = new AnalyticsInfo();
            info.stationName = station.getStationName();
            AnalyticsManager.getInstance().trackRecordStart(info);
        }
    }

    private void postViewPagerHeightUpdate() {
        // Before initView has found the scroll view there is nothing to size.
        if (scrollView == null) {
            return;
        }
        scrollView.postDelayed(this::updateViewPagerHeight, 200L);
    }

    private void updateViewPagerHeight() {
        //expand
        int maxTop = (int) (expandLayout.getHeight() - DimenUtil.dpToPx(72.0F));
        // The scroll view may move up by the expanded layout's height minus 72 dp, leaving that
        // strip of the header visible.
        scrollView.setMaxScrollY(maxTop);
        float availableHeight;
        float bottom;
        // The simplify version checks whether the scroll view's bottom on screen passes the screen
        // height; the full version checks whether its height plus the status bar does.
        if (DeviceUtils.isSimplifyVersion()) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            int scrollViewTop = location[1];
            int scrollViewHeight = scrollView.getHeight();
            int screenHeight = DeviceUtils.getScreenHeight(mActivity);
            int statusBarHeight = DisplayUtils.getStatusBarHeight();
            // When the view extends beyond the screen, the status bar height is subtracted from
            // the usable height.
            if (scrollViewTop + scrollViewHeight > screenHeight) {
                availableHeight = scrollView.getHeight() - statusBarHeight;
                bottom = DimenUtil.dpToPx(136.0F);
            } else {
                availableHeight = scrollView.getHeight();
                bottom = DimenUtil.dpToPx(136.0F);
            }
        } else {
            int totalHeight = scrollView.getHeight();
            int screenHeight = DeviceUtils.getScreenHeight(mActivity);
            int statusBarHeight = DisplayUtils.getStatusBarHeight();
            // For example a 2000 px view with a 100 px status bar on a 2400 px screen fits, so all
            // 2000 px are used.
            if (totalHeight + statusBarHeight > screenHeight) {
                availableHeight = totalHeight - statusBarHeight;
                bottom = DimenUtil.dpToPx(136.0F);
            } else {
                availableHeight = totalHeight;
                bottom = DimenUtil.dpToPx(136.0F);
            }
        }
        // The pager gets the usable height minus 136 dp: at 3 px per dp, 2000 − 408 = 1592 px.
        int targetHeight = (int) (availableHeight - bottom);

        LogUtils2.debug("setViewPagerHeight--->c", scrollView.getHeight() + "");
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager also takes the full screen width.
        params.width = ScreenUtils.getScreenWidth(mActivity);
        params.height = targetHeight;
        viewPager.setLayoutParams(params);
    }

    /**
     * 每 1 秒更新一次录音时间。
     */
    private void onRecordTick() {
        // Writes the formatted elapsed time and shows the red dot, then schedules the next tick
        // one second later; the loop runs until MSG_RECORD_TIMER is removed.
        long curr = getRecordElapsed();
        recordText.setText(DateFormatter.formatDuration(curr));
        recordDotImage.setImageResource(R.drawable.bg_dot_ff0000);
        onRecordTimeUpdated();
        // Each tick posts its successor, so removing the message stops the loop.
        listHandler.sendEmptyMessageDelayed(MSG_RECORD_TIMER, 1000L);
    }

    /**
     * 每 1 秒更新一次录音通知。
     */
    private void onRecordNotificationTick() {
        // Falls back to the first station when none is selected.
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        LiveStreamInfo station = getStationAt(stations, currentIndex);
        // The loop stops itself once recording ends or no station is available, because nothing is
        // reposted.
        if (isRecording() && station != null) {
            showRecordNotification(getRecordElapsed(), station.getFrequency());
            onRecordTimeUpdated();
            listHandler.sendEmptyMessageDelayed(MSG_RECORD_NOTIFICATION, 1000L);
        }
    }

    /**
     * Called on every tick; any per-tick work belongs here.
     */
    private void onRecordTimeUpdated() {
    }

    public long getRecordElapsed() {
        // While recording, elapsed time is recomputed: start at 10 000 ms and now at 75 000 ms
        // gives 65 000 ms. Otherwise the last computed value is returned unchanged.
        if (isRecording()) {
            recordElapsedBase = SystemClock.elapsedRealtime() - recordStartTime;
        }
        return recordElapsedBase;
    }

    private void sendTimerMessage() {
        // Posts the first notification tick with no delay.
        listHandler.sendEmptyMessage(MSG_RECORD_NOTIFICATION);
    }

    private void cancelRecordNotification() {
        // Stops the notification loop before removing the notification, so no tick can post it
        // again.
        listHandler.removeMessages(MSG_RECORD_NOTIFICATION);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        // The builder is dropped so the next recording builds a fresh one with its own station's
        // frequency.
        if (notificationBuilder != null) {
            notificationBuilder = null;
        }
    }

    private void toggleSpeaker() {
        // The manager call switches the output; the analytics event names the side being switched
        // to, based on the state before the flip.
        TrFmManager.getInstance().setSpeakerPhone();
        // speakerOn still holds the old state here, so true means moving to the earphone.
        if (speakerOn) {
            AnalyticsManager.getInstance().trackSwitchToEarphone();
        } else {
            AnalyticsManager.getInstance().trackSwitchToSpeaker();
        }
        // The local flag flips at once; a later onSpeakerStateUpdate can overwrite it with the
        // state the FM manager reports.
        speakerOn = !speakerOn;
        updateHeadsetIcon(speakerOn);
    }

    private void updateHeadsetIcon(boolean isSpeaker) {
        // A null check covers calls that arrive before initView bound the view.
        if (headsetImage != null) {
            headsetImage.setImageResource(isSpeaker ? R.drawable.ic_earphone_selected_local_fm : R.drawable.ic_earphone_unselect_local_fm);
        }
    }

    public void showRecordNotification(long millis, int freq) {
        // The notification manager is fetched once and reused.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // The builder is created on the first tick with that tick's frequency; later ticks only
        // change the title text.
        if (notificationBuilder == null) {
            notificationBuilder = NotificationHelper.createRecordBuilder(notificationManager, mContext, freq);
        }

        String time = DeviceUtils.formatRecordTime(mActivity, millis);
        notificationBuilder.setContentTitle(time);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    private void updateRecordUi(boolean hasError) {
        // The record icon, timer text and dot follow isRecording; the timer and dot are INVISIBLE
        // so the layout keeps its space.
        recordImage.setImageResource(isRecording()
                ? R.drawable.ic_record_selected_local_fm
                : R.drawable.ic_record_unselect_local_fm);

        recordText.setVisibility(isRecording() ? View.VISIBLE : View.INVISIBLE);
        recordDotImage.setVisibility(isRecording() ? View.VISIBLE : View.INVISIBLE);

        // An error hides the timer and dot whatever the state and shows an error toast.
        if (hasError) {
            recordText.setVisibility(View.INVISIBLE);
            mView.findViewById(R.id.iv_record_dot).setVisibility(View.INVISIBLE);
            ToastUtils.show(R.string.recoder_error);
        }
    }

    private void updateRecordUiAsync(boolean hasError) {
        // Posts to the UI thread, so recorder callbacks from other threads can call it.
        mActivity.runOnUiThread(() -> updateRecordUi(hasError));
    }

    @Override
    public boolean useVP2() {
        return true;
    }

    // ======================== 播放定时器 ==========================================


    private void restoreScheduleTimer() {
        // Remaining time is the stored end time minus now: an end of 1 000 000 and now of 940 000
        // give 60 000 ms. No stored value gives a negative number, which cancels the schedule.
        long remain = SpUtil.getLong(mActivity, CACHE_KEY_SCHEDULE, 0L);
        long now = System.currentTimeMillis();
        long millisUntilFinished = remain - now;
        startScheduleCountdown(millisUntilFinished);
    }

    private PlaySchedulePopup createSchedulePopup() {
        // Choices from the popup are handled by applyScheduleTimer.
        return new PlaySchedulePopup(mActivity, "local", (selection, duration, scheduleTime) -> applyScheduleTimer(selection, duration, scheduleTime));
    }

    private void applyScheduleTimer(int selection, long duration, long scheduleTime) {
        // The selection is saved to preferences and read back for the popup, so the popup reopens
        // with it.
        scheduleSelection = selection;
        SpUtil.putInt(mActivity, CACHE_KEY_SCHEDULE_SELECTION, selection);
        startScheduleCountdown(duration);
        schedulePopup.setSelectedPosition(SpUtil.getInt(mActivity, CACHE_KEY_SCHEDULE_SELECTION, 0));
        mPlayManager.setSleepTimer(scheduleTime, duration);
        scheduleRemainingMillis = duration;
        // Whole minutes for analytics: 1 800 000 ms gives 30.
        long minutes = duration / 1000L / 60L;
        AnalyticsManager.getInstance().trackScheduleTime(minutes);
    }

    private void startScheduleCountdown(long millis) {
        // Zero or negative time clears the timer state.
        if (millis <= 0L) {
            cancelSchedule();
        }

        // On finish playback stops if started and the schedule is cleared; each tick stores the
        // remaining time and updates the icon.
        scheduleCountdownText.setCountDownCallback(new CountDownTimerTextView.CountDownCallback() {
            @Override
            public void onFinish() {
                if (mPlayManager.isStarted()) {
                    mPlayManager.stop(new AnalyticsInfo());
                }
                cancelSchedule();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                scheduleRemainingMillis = millisUntilFinished;
                updateScheduleIcon(scheduleRemainingMillis > 0L);
            }
        });
        // The countdown ticks once per second.
        scheduleCountdownText.start(millis, 1000L, TimeUnit.MILLISECONDS);
    }

    private void showSchedulePopup() {
        // The popup is created once and reused.
        if (schedulePopup == null) {
            schedulePopup = createSchedulePopup();
        }

        RecyclerView.Adapter<?> adapter = schedulePopup.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        Window window = schedulePopup.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AlarmDialogStytle);

        // A finishing activity gets no popup.
        if (!mActivity.isFinishing()) {
            schedulePopup.show();
            long millisUntilFinished = SpUtil.getLong(mActivity, CACHE_KEY_SCHEDULE, 0L) - System.currentTimeMillis();
            // An expired or missing end time selects option 0; otherwise the saved selection is
            // shown.
            if (millisUntilFinished <= 0L) {
                schedulePopup.setSelectedPosition(0);
            } else {
                int selection = SpUtil.getInt(mActivity, CACHE_KEY_SCHEDULE_SELECTION, 0);
                schedulePopup.setSelectedPosition(selection);
            }
            AnalyticsManager.getInstance().trackSchedulePopupShow("local");
        }
    }

    private void cancelSchedule() {
        // The popup must exist to reset its selection.
        if (schedulePopup == null) {
            schedulePopup = createSchedulePopup();
        }
        // Zeros clear the player's sleep timer; the countdown text, saved selection and icon are
        // reset to match.
        mPlayManager.setSleepTimer(0L, 0L);
        schedulePopup.setSelectedPosition(0);
        scheduleCountdownText.cancel();
        scheduleCountdownText.setText(null);
        SpUtil.putInt(mActivity, CACHE_KEY_SCHEDULE_SELECTION, 0);
        scheduleRemainingMillis = 0L;
        updateScheduleIcon(false);
    }

    private void showRecordSuccessPopup() {
        // With the activity gone no popup can be shown, so a RecordPopupEvent is posted instead.
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            EventBus.getDefault().post(new RecordPopupEvent());
            return;
        }
        PositionPopupView recordSuccessPopUp = new PositionPopupView(mActivity) {
            @Override
            public int getImplLayoutId() {
                return R.layout.popup_record_success;
            }
        };

        // The navigation bar colour follows dark mode so the popup matches the system bar.
        int color = mActivity.getColor(DeviceUtils.isDarkMode(mActivity) ? R.color.navigation_dark : R.color.navigation_light);
        recordSuccessPopUp.getPopupImplView()
                .findViewById(R.id.tv_record_list)
                .setOnClickListener(v -> openRecordList(recordSuccessPopUp, v));

        // Shown near the bottom, 120 dp above the screen bottom, and destroyed when dismissed.
        new XPopup.Builder(getContext())
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .isDestroyOnDismiss(true)
                .offsetY(DeviceUtils.getScreenHeight(mActivity) - DeviceUtils.dp2px(120))
                .navigationBarColor(color)
                .isLightNavigationBar(!DeviceUtils.isDarkMode(mActivity))
                .hasShadowBg(Boolean.FALSE)
                .asCustom(recordSuccessPopUp)
                .show();

        // Dismissed after three seconds through the app's main handler.
        MainApp.getMainHandler().postDelayed(recordSuccessPopUp::dismiss, 3000L);
    }

    private void openRecordList(PositionPopupView popupView, View view) {
        // Opens the recordings list and closes the popup.
        startActivity(RecordListActivity.newIntent());
        popupView.dismiss();
    }

    public String getRecordBaseName() {
        // Returns null when no recording file exists.
        if (recordFile != null) {
            String name = recordFile.getName();
            // The extension is cut off only when found past the first character: "abc.mp3" gives
            // "abc", a name starting with the extension or lacking it is returned whole.
            int end = name.indexOf(recordHelper.getConfig().getFormat().getExtension());
            if (end > 0) {
                name = name.substring(0, end);
            }
            return name;
        }
        return null;
    }

    private void showSaveRecordingDialog() {
        // Falls back to the first station; with no stations the dialog is not shown.
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        LiveStreamInfo currentStation = getStationAt(stations, currentIndex);
        if (currentStation == null) {
            return;
        }
        String savePath = DeviceUtils.getRecordRootPath();
        String oldName = getRecordBaseName();
        String newName = buildRecordFileName();

        DialogFragment defaultDialog = null;
        try {
            // An existing dialog under the same tag is reused, so repeated stops do not stack
            // dialogs.
            if (getChildFragmentManager().findFragmentByTag("SaveRecording") != null) {
                defaultDialog = (SaveRecordingFragment) getChildFragmentManager().findFragmentByTag("SaveRecording");
            }

            if (defaultDialog == null) {
                defaultDialog = new SaveRecordingFragment(savePath, oldName, newName, this);
            }
            defaultDialog.show(getChildFragmentManager(), "SaveRecording");
            // Executing pending transactions shows the dialog right away; any failure here is
            // logged and the recording file is left as it is.
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            ErrorLogger.log(TAG, "e=" + e);
        }
    }

    // ======================== 停止录音操作 ========================================

    private void stopRecording(boolean mShowSaveDialog) {
        // The recorder stops first; the file is then handled by the dialog or kept as recorded.
        DeviceUtils.printLog("stopRecord");
        recordHelper.stop();

        // With the dialog the choice comes back through onSaveResult; without it, used on destroy
        // and on events, the file keeps its recorded name and the success popup appears.
        if (mShowSaveDialog) {
            showSaveRecordingDialog();
        } else {
            recordText.setText(null);
            recordDotImage.setImageResource(0);
            updateRecordUiAsync(false);
            showRecordSuccessPopup();
        }

        // Stops the timer and notification loops in both cases.
        listHandler.removeMessages(MSG_RECORD_TIMER);
        cancelRecordNotification();
    }

    // ======================== 触发将电台添加到本地收藏逻辑 ================================

    private void addFavourite(LiveStreamInfo station) {
        // The like flag and icon change first; the animation runs only for a pending tap.
        station.setLike(true);
        updateLikeAnimation(station, true);

        FmRadioListAdapter recommendFavouritesAdapter = stationPagerAdapter.getListAdapter(0);
        // With favourites present the station is added, the list is sorted and the station's new
        // position is inserted into the adapter: 875, 1005 plus 950 sorts to 875, 950, 1005 and
        // inserts at index 1.
        if (!favourites.isEmpty()) {
            favourites.add(station);
            favourites.sort(Comparator.comparingInt(LiveStreamInfo::getFrequency));
            int insertIndex = -1;

            for (int i = 0; i < favourites.size(); i++) {
                if (favourites.get(i).getFrequency() == station.getFrequency()) {
                    insertIndex = i;
                    break;
                }
            }

            if (insertIndex != -1) {
                recommendFavouritesAdapter.insertStation(station, insertIndex);
            }
        } else {
            // With no favourites the adapter simply takes the one-element list.
            favourites.add(station);
            recommendFavouritesAdapter.setList(favourites);
        }

        // Tab count, the station's flag in the stations list and the like icon follow the new
        // favourites.
        updateTabTitle(1, favourites.size());
        stationPagerAdapter.getListAdapter(1).updateLikeState(station, true);
        refreshLikeIcon();
    }

    private void likeReminder(LiveStreamInfo station, boolean isAdd) {
        // Falls back to the selected station; nothing is sent without one.
        if (station == null) {
            station = getStationAt(stations, currentIndex);
        }
        if (station == null) {
            return;
        }
        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        // Analytics names the player's current station, which can differ from the station being
        // changed.
        analyticsInfo.stationName = mDataManager.getCurrentStation().getStationName();
        postFavouriteChange(station, isAdd);
        AnalyticsManager.getInstance().trackFavouriteChange(analyticsInfo, isAdd);
    }

    private void postFavouriteChange(LiveStreamInfo info, boolean isAdd) {
        // Sends collect type 4 with the station name as localFm and operating true for add, false
        // for remove.
        LiveStreamInfo station = info == null ? getStationAt(stations, currentIndex) : info;
        if (station == null) {
            return;
        }
        // A null collectId is sent as part of the body.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", DeviceUtils.getUserId(mContext));
        paramsMap.put("collectId", null);
        paramsMap.put("localFm", station.getStationName());
        paramsMap.put("collectType", 4);
        paramsMap.put("operating", isAdd);

        String requestId = RequestIdGenerator.generate();

        Request request = (PostRequest) ((PostRequest) ((PostRequest) HttpClient.post(ApiUrls.COLLECT_OPERATE).tag(this))
                .upJson(mGson.toJson(paramsMap))).headers("requestid", requestId);
        ResponseCallback<ResponseData<String>> callback = new ResponseCallback<ResponseData<String>>(mActivity, false, requestId) {
            @Override
            public void onSuccess(ApiResponse<ResponseData<String>> response) {
                // Success releases the request guard and toasts the change.
                isLikeRequesting = false;
                showFavouriteToastLocal(station, isAdd);
            }

            @Override
            public void onError(ApiResponse<ResponseData<String>> response) {
                // On error, while the activity is alive, the guard is released and the earlier UI
                // change is undone; pendingLikeAnimation is cleared first so the undo does not
                // animate.
                if (FMRadioFragment.this.mActivity != null
                        && !FMRadioFragment.this.mActivity.isDestroyed()
                        && !FMRadioFragment.this.mActivity.isFinishing()) {
                    ToastUtils.show(R.string.net_error);
                    isLikeRequesting = false;
                    pendingLikeAnimation = false;
                    if (isAdd) {
                        removeFavourite(station);
                    } else {
                        addFavourite(station);
                    }
                }
            }
        };
        // The callback is executed through a weak reference; the local variable keeps it reachable
        // until execute.
        WeakReference<ResponseCallback<ResponseData<String>>> callbackWeakReference = new WeakReference<>(callback);
        if (callbackWeakReference.get() != null) {
            request.execute((RequestCallback) callbackWeakReference.get());
        }
    }

    private void postLikeDelayed(LiveStreamInfo station) {
        // The retry runs 200 ms later on the main handler, only while the activity is alive.
        if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
            MainApp.getMainHandler().postDelayed(() ->
                    toggleLike(station), 200L);
        }
    }

    private void toggleLike(LiveStreamInfo station) {
        // While favourites are reloading the call re-posts itself every 200 ms, so the check below
        // sees the fresh list.
        if (!isRequestingFavouritesFlag) {
            LiveStreamInfo target = station == null ? getStationAt(stations, currentIndex) : station;
            if (target == null) {
                return;
            }

            // A station already in favourites only gets the like visuals; otherwise it is added
            // and a server request is sent if none is in flight.
            if (isInStations(target)) {
                updateLikeAnimation(station, true);
            } else {
                if (!isLikeRequesting) {
                    isLikeRequesting = true;
                    likeReminder(target, true);
                }

                addFavourite(target);
            }
        } else {
            // Tries again after another 200 ms.
            postLikeDelayed(station);
        }
    }

    private boolean isInFavouritesList(LiveStreamInfo station) {
        // Matches by frequency only.
        boolean found = false;
        for (int i = 0; i < favourites.size(); i++) {
            LiveStreamInfo temp = favourites.get(i);
            if (station.getFrequency() == temp.getFrequency()) {
                found = true;
                break;
            }
        }
        return found;
    }

    // ======================= 触发将电台移出本地收藏逻辑 ================================

    private void removeFavourite(LiveStreamInfo station) {
        // Removes by frequency from favourites and the adapter at the same index, which keeps the
        // two aligned.
        station.setLike(false);
        updateLikeAnimation(station, false);

        FmRadioListAdapter favouritesAdapter = stationPagerAdapter.getListAdapter(0);
        int indexToRemove = -1;

        // Finds the first entry with the same frequency.
        for (int i = 0; i < favourites.size(); i++) {
            if (favourites.get(i).getFrequency() == station.getFrequency()) {
                indexToRemove = i;
                break;
            }
        }

        // A station not in favourites leaves both lists unchanged.
        if (indexToRemove != -1) {
            favourites.remove(indexToRemove);
            favouritesAdapter.removeStation(indexToRemove);
        }

        updateTabTitle(1, favourites.size());
        stationPagerAdapter.getListAdapter(1).updateLikeState(station, false);
        refreshLikeIcon();
    }

    private void refreshLikeIcon() {
        // The icon reflects the selected station's like flag; with no station it is left as is.
        LiveStreamInfo currentStation = getStationAt(stations, currentIndex);
        if (currentStation == null) {
            return;
        }
        likeImage.setImageResource(currentStation.isLike() ? R.drawable.ic_like_selected_local_fm : R.drawable.ic_like_unselect_local_fm);
    }

    private void updateLikeAnimation(LiveStreamInfo station, boolean isLiked) {
        // A pending tap to like vibrates for 50 ms and swaps the static icon for the animation.
        if (pendingLikeAnimation && isLiked) {
            if (vibrator == null) {
                vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(50L);

            likeImage.setVisibility(View.GONE);
            likeAnimation.setVisibility(View.VISIBLE);
            likeAnimation.playAnimation();
            // The listener removes itself when the animation ends and restores the static icon, so
            // listeners do not pile up across taps.
            likeAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    likeAnimation.removeAnimatorListener(this);
                    likeAnimation.setVisibility(View.GONE);
                    likeImage.setVisibility(View.VISIBLE);
                }
            });
            // Cleared so later like changes, such as an error revert, do not animate.
            pendingLikeAnimation = false;
        }

        likeImage.setImageResource(isLiked ? R.drawable.ic_like_selected_local_fm : R.drawable.ic_like_unselect_local_fm);
        // The simplify version toasts here; the server path toasts when its request succeeds.
        if (DeviceUtils.isSimplifyVersion()) {
            showFavouriteToastLocal(station, isLiked);
        }
    }

    private void showFavouriteToastLocal(LiveStreamInfo station, boolean isLiked) {
        // Skipped once the activity is finishing or destroyed.
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            String stationUnitStr = String.format(getString(R.string.station_unit), station.getStationName());
            if (isLiked) {
                ToastUtils.showText(String.format(getString(R.string.add_favorite), stationUnitStr));
            } else {
                ToastUtils.showText(String.format(getString(R.string.remove_favorite), stationUnitStr));
            }
        }
    }

    // ======================= 生命周期 ================================

    @Override
    public void onResume() {
        // After the first load, returning with an earphone plugged and no stations reruns
        // initData.
        if (mIsLoadEd) {
            super.onResume();
            if (DeviceUtils.isEarphonePlugged()) {
                if (stations.isEmpty()) {
                    initData();
                }
            }
        } else super.onResume();

        // The host may change whether the text tab is hidden, so visibility is checked on every
        // resume.
        if (mActivity != null && mActivity instanceof SimplifyMainActivity) {
            if (((SimplifyMainActivity) mActivity).hideFmTab) {
                tabFmText.setVisibility(View.GONE);
                tabFmImage.setVisibility(View.GONE);
            } else {
                tabFmText.setVisibility(View.VISIBLE);
                tabFmImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void realShow() {
        // Sends the page-shown analytics event; the simplify version reports whether an earphone
        // is plugged.
        super.realShow();
        LiveStreamInfo liveInfo = mDataManager.getCurrentStation();
        AnalyticsInfo info = new AnalyticsInfo();
        info.stationName = liveInfo.getStationName();
        if (DeviceUtils.isSimplifyVersion()) {
            AnalyticsManager.getInstance().trackSimplifyPageShow(DeviceUtils.isEarphonePlugged());
        } else {
            AnalyticsManager.getInstance().trackPageShow(info, "local", "home");
        }
    }

    @Override
    public boolean needEmptyView() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancels loading, removes every listener registered in initView, closes dialogs and drops
        // all handler messages.
        super.onDestroy();
        if (favouritesLoader != null) {
            favouritesLoader.cancelLoad();
        }

        // Matches the registrations in initView, so no callback reaches this fragment afterwards.
        connectivityMonitor.unregister(connectivityListener);
        mPlayManager.removePlayerStatusListener(this);
        TrFmManager.getInstance().removeCallback(fmChangedCallback);
        dismissDialogs();
        // Clears the scan timeout and the recording loops in one call.
        listHandler.removeCallbacksAndMessages(null);

        // A recording in progress is stopped and kept without asking, as the dialog cannot be
        // shown now.
        if (isRecording()) {
            stopRecording(false);
        }
    }

    private void dismissDialogs() {
        // Each dialog is dismissed and its field cleared.
        if (warningDialog != null) {
            warningDialog.dismiss();
            warningDialog = null;
        }

        if (noHeadsetDialog != null) {
            noHeadsetDialog.dismiss();
            noHeadsetDialog = null;
        }

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    private void showGuideIfNeeded() {
        // The guide is shown only in the simplify host, once, when guides are enabled, not
        // suppressed and not hidden by the area status.
        if (mActivity instanceof SimplifyMainActivity) {
            BottomNavigationView bnv = ((SimplifyMainActivity) mActivity).bottomNavigation;
            boolean isPopShow = SpUtil.getBoolean(mContext, GUIDE_POP_SHOWN_KEY, GUIDE_POP_SHOWN_KEY, false);
            AreaDataTool areaDataManager = new AreaDataTool(mContext);
            boolean showFromArea = areaDataManager.quickGetCurrentAreaOperateStatus();
            // All four conditions must allow the guide.
            if (!DeviceUtils.isGuideSuppressed() && FeatureSwitch.isGuideEnabled() && !isPopShow && !showFromArea) {
                // The flag is stored before the delayed post, so the guide is not queued again.
                SpUtil.putBoolean(mContext, GUIDE_POP_SHOWN_KEY, GUIDE_POP_SHOWN_KEY, true);
                bnv.postDelayed(() -> showHeadphoneGuide(bnv), 2000L);
            }
        }
    }

    // ======================= 事件订阅 ================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayInfoEvent(PlayStateEvent event) {
        // A play state event ends a recording in progress and keeps the file without the dialog.
        if (isRecording()) {
            stopRecording(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPalmAccountEvent(LoginResultEvent event) {
        // A successful login reloads favourites; toggleLike waits on the flag set here.
        if (event.isSuccess()) {
            if (DeviceUtils.isEarphonePlugged()) {
                isRequestingFavouritesFlag = true;
                loadStations();
            }
        } else {
            // A failed login outside the simplify version clears favourites and every like flag.
            if (!DeviceUtils.isSimplifyVersion()) {
                favourites.clear();
                stationPagerAdapter.setStations(favourites, 0);
                updateTabTitle(1, favourites.size());
                syncLikeStates();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopFMRecordEvent(RefreshEvent event) {
        // Ends a recording in progress without the save dialog.
        if (isRecording()) {
            stopRecording(false);
        }
    }

    /**
     * Delivers the server favourites to the fragment; the fragment is held weakly so a slow
     * request does not keep it alive.
     */
    public static class FavouritesCallback extends ResponseCallback<ResponseData<FavoritesBean>> {
        /**
         * Empty after the fragment is collected; both callbacks then skip it.
         */
        public WeakReference<FMRadioFragment> fragmentReference;

        public FavouritesCallback(Activity activity, boolean isLoadMore, FMRadioFragment fragment, String requestId) {
            super(activity, isLoadMore, requestId);
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void onError(ApiResponse<ResponseData<FavoritesBean>> response) {
            // Releases the waiting like retry before default error handling.
            FMRadioFragment fragment = fragmentReference.get();
            if (fragment != null) {
                fragment.isRequestingFavouritesFlag = false;
            }
            // After the shared error handling the favourites list is cleared; the page and tab are
            // not redrawn here.
            super.onError(response);
            if (fragment != null) {
                fragment.clearFavourites();
            }
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<FavoritesBean>> response) {
            // Clears the waiting flag before the results are applied.
            FMRadioFragment fragment = fragmentReference.get();
            if (fragment != null) {
                fragment.isRequestingFavouritesFlag = false;
                fragment.onFavouritesLoaded(response);
            }
        }
    }

    /**
     * Runs the recording tick loops and handles scan timeout (16) and failure (17) for the
     * fragment.
     */
    public static class ListHandler extends Handler {
        WeakReference<FMRadioFragment> weakReference;

        public ListHandler(FMRadioFragment target) {
            // Uses the constructing thread's looper.
            super(Looper.myLooper());
            weakReference = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FMRadioFragment fragment = weakReference.get();
            // Messages arriving after the fragment is detached or without a context are dropped.
            if (fragment != null && !fragment.isDetached() && fragment.getContext() != null) {

                // Recording codes call the matching tick, which may post the next one.
                int i = msg.what;
                if (i == MSG_RECORD_NOTIFICATION) {
                    fragment.onRecordNotificationTick();
                } else if (i == MSG_RECORD_TIMER) {
                    fragment.onRecordTick();
                } else if (i == MSG_RECORD_UI_RESET) {
                    fragment.updateRecordUiAsync(false);
                }

                // 16：扫描超时，17：扫描失败
                if (msg.what == 16
                        || msg.what == 17) {
                    // Both scan codes are removed so a pending timeout cannot add a second failure
                    // toast.
                    removeMessages(16);
                    removeMessages(17);
                    if (msg.what == 16 ||
                            msg.what == 17) {
                        ToastUtils.show(R.string.toast_station_searched_failed);
                        if (fragment.stations.isEmpty()) {
                            fragment.showEmptyAdapter();
                        } else {
                            BaseQuickAdapter adapter = fragment.stationPagerAdapter.getListAdapter(1);
                            adapter.setList(fragment.stations);
                            if (adapter.hasEmptyView()) {
                                adapter.removeEmptyView();
                            }
                        }


                        // Only code 17 ends the loading state and restores the refresh label.
                        if (msg.what == 17) {
                            fragment.isLoading = false;
                            fragment.refreshRefreshButton();
                        }
                    }
                }

            }
        }
    }

}
