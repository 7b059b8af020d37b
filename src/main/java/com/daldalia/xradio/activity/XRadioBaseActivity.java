package com.daldalia.xradio.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldalia.xradio.R;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.onlineradio.activity.OnlinePlayInfoActivity;
import com.daldalia.xradio.play.FMPlayInfoActivity;
import com.daldalia.xradio.play.MusicService;
import com.daldalia.xradio.play.PlayInfoActivity;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.play.playlistpopup.PlayListDialog;
import com.daldalia.xradio.views.miniplayerview.MiniPlayerView;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.widgets.RtlViewPager;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import unnamed.DeviceUtils;
import unnamed.OnMiniPlayerClickListener;
import unnamed.PlaylistManager;
import unnamed.or;
import unnamed.r71;
import unnamed.t71;
import unnamed.u14;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's screens. onCreate runs, in order: the system bar colours, the layout of
 * getLayoutId, prepareBeforeInitView (where title bars look up their views), initView and initData.
 * Screens that want it (needMiniPlayerView) get the mini player at the bottom while something is
 * in the queue: its stations to swipe through, play/pause and the queue, kept up to date from the player.
 * bindToLifecycle() ends an Rx stream at the matching lifecycle event (e.g. a stream started in onResume ends in onPause).
 */
public abstract class XRadioBaseActivity extends AppCompatActivity implements PlayManager.PlayerStatusListener {
    public Context mContext;
    public Window mWindow;
    public PlayManager mPlayManager;
    public PlaylistManager mDataManager;
    public LiveStreamInfo mCurrentPlayInfo;
    public View mMiniPlayerView;
    public boolean mIsMainActivity;
    public boolean mIsShowDetailActivity;
    public boolean mIsReligionActivity;
    public boolean mNeedUpdatePlayQueue;
    /** The tab pager of pages with tabs, and the tab titles (one per page). */
    public RtlViewPager mViewPager;
    public String[] CHANNELS;
    /** The back-to-top button of list pages. */
    public ImageView mIvBackTop;
    /** The play queue popup while it is open (see showPlayList). */
    public PlayListDialog mPlayListPopup;

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /** Runs after the layout is set, before initView. */
    public void prepareBeforeInitView() {
    }

    public boolean needMiniPlayerView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mContext = this;
        mWindow = getWindow();
        mPlayManager = PlayManager.getInstance(getApplicationContext());
        mDataManager = PlaylistManager.getInstance();
        initTranslucentStatusBar();
        setNavigationAndStatusBarColor();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        prepareBeforeInitView();
        initView();
        initData();
        // Screens with @Subscribe methods hear the event bus while they live.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // nothing to deliver to this screen
        }
    }

    /** Lets the window draw the system bars' backgrounds, so their colours can be set. */
    public void initTranslucentStatusBar() {
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** Bars follow the day/night theme. */
    public void setNavigationAndStatusBarColor() {
        boolean dark = DeviceUtils.isDarkMode(this);
        int color = getColor(dark ? R.color.navigation_dark : R.color.navigation_light);
        mWindow.setStatusBarColor(color);
        mWindow.setNavigationBarColor(color);
        int flags = mWindow.getDecorView().getSystemUiVisibility();
        if (dark) {
            flags &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        mWindow.getDecorView().setSystemUiVisibility(flags);
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /** Plays the item, reported as started from the page with this code. */
    public void play(LiveStreamInfo info, String pageCode) {
        mPlayManager.play(info, unnamed.AnalyticsPageCode.create(info, pageCode));
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        mPlayManager.addPlayerStatusListener(this);
        refreshMiniPlayer();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        mPlayManager.removePlayerStatusListener(this);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Sets the bottom player up now: shown when something is in the queue. */
    public void initBottomPlayView() {
        refreshMiniPlayer();
    }

    /** Whether this screen shows the mini player: it wants one and something is in the queue. */
    public boolean canShowPlayInfo() {
        return needMiniPlayerView() && mDataManager.getCurrentInfo() != null;
    }

    /**
     * Opens the player screen for the item: FM stations on the FM player, live online stations on
     * the online player, episodes on the episode player.
     */
    public void gotoPlayInfoActivity(LiveStreamInfo item, AnalyticsInfo analyticsInfo) {
        if (item == null) {
            return;
        }
        Class<?> screen;
        if (item.getFrequency() > 0 && !item.isLive()) {
            screen = FMPlayInfoActivity.class;
        } else if (!item.isShows() && (item.isLive() || item.getAddType() == LiveStreamInfo.ADDTYPE_ONLINE_FM)) {
            screen = OnlinePlayInfoActivity.class;
        } else {
            screen = PlayInfoActivity.class;
        }
        Intent intent = new Intent(this, screen);
        item.setNewDownloadTask(null);
        intent.putExtra("intent_key_play_info", item);
        intent.putExtra("intent_key_analytic_info", analyticsInfo);
        startActivity(intent);
    }

    /** Opens the album of the item; from is the analytics source of the visit. */
    public void goToAlbumInFo(LiveStreamInfo item, String from) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(this, com.daldalia.xradio.shows.activity.ShowDetailNewActivity.class);
        intent.putExtra("albumId", item.getAlbumId());
        intent.putExtra("albumName", item.getAlbumName());
        intent.putExtra("intent_key_root_from", from);
        startActivity(intent);
    }

    /** Whether the bottom player bar is showing. */
    public boolean isShowBottomPlayer() {
        return mMiniPlayerView != null && mMiniPlayerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onPlayerStatusChange(PlayManager playManager) {
        refreshMiniPlayer();
    }

    /** Brings the bottom player bar in line with the queue and the player. */
    public void refreshBottomPlayer() {
        refreshMiniPlayer();
    }

    public boolean isPlayListShowing() {
        return mPlayListPopup != null && mPlayListPopup.isShow();
    }

    /** Opens the play queue popup (a fresh one each time). */
    public void showPlayList() {
        List<LiveStreamInfo> queue = mDataManager.getPlaylist();
        if (isPlayListShowing()) {
            mPlayListPopup.dismiss();
        }
        mPlayListPopup = new PlayListDialog(this, queue == null ? new java.util.ArrayList<>() : queue);
        mPlayListPopup.show();
    }

    /**
     * When the screen leaves the front while something plays, the player service is started so it
     * keeps running (and holds its notification) in the background.
     */
    public void updatePlayingNotification() {
        if (mDataManager.getCurrentInfo() != null && (mPlayManager.isPlaying() || mPlayManager.isLoading())) {
            Intent intent = new Intent(this, MusicService.class);
            startService(intent);
            getApplicationContext().bindService(intent, new NotificationConnection(this), BIND_AUTO_CREATE);
        }
    }

    /**
     * A short binding to the player service: it posts the notification of the current item, and
     * from then on its player's status changes refresh it.
     */
    private static final class NotificationConnection implements ServiceConnection, MusicService.PlayStateListener {
        private final Context context;

        NotificationConnection(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MusicService service = ((MusicService.LocalBinder) binder).getService();
            service.setCallback(this);
            service.updateNotification(PlaylistManager.getInstance().getCurrentStation());
            context.unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onPlayStatus(MusicService service, int status) {
            service.updateNotification(PlaylistManager.getInstance().getCurrentStation());
        }

        @Override
        public void onPlayerEvent(int event, int msg) {
        }
    }

    private void refreshMiniPlayer() {
        if (!needMiniPlayerView()) {
            return;
        }
        LiveStreamInfo current = mDataManager.getCurrentInfo();
        mCurrentPlayInfo = current; // the screen's current play info, read by its taps
        if (current == null) {
            hideMiniPlayerView();
        } else {
            showMiniPlayerView();
        }
    }

    public void showMiniPlayerView() {
        if (mMiniPlayerView == null) {
            MiniPlayerView miniPlayer = new MiniPlayerView(this);
            miniPlayer.setBackgroundColor(getColor(DeviceUtils.isDarkMode(this) ? R.color.navigation_dark : R.color.navigation_light));
            miniPlayer.setOnMiniPlayerClickListener(new MiniPlayerClicks());
            mMiniPlayerView = miniPlayer;
            ViewGroup content = findViewById(android.R.id.content);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getMiniPlayerHeight(), Gravity.BOTTOM);
            content.addView(mMiniPlayerView, lp);
        }
        mMiniPlayerView.setVisibility(View.VISIBLE);
        LiveStreamInfo current = mDataManager.getCurrentInfo();
        List<LiveStreamInfo> queue = mDataManager.getPlaylist();
        if (queue == null || queue.isEmpty()) {
            queue = current == null ? null : java.util.Collections.singletonList(current);
        }
        boolean playing = mPlayManager.isPlaying() || mPlayManager.isLoading();
        ((MiniPlayerView) mMiniPlayerView).showPlaylist(queue, current, playing ? MINI_PLAYER_PLAYING : 0);
    }

    /** The mini player's play status while something plays or loads (it then shows the stop icon). */
    private static final int MINI_PLAYER_PLAYING = 7;

    public void hideMiniPlayerView() {
        if (mMiniPlayerView != null) {
            mMiniPlayerView.setVisibility(View.GONE);
        }
    }

    /** The mini player's swipes and taps: play the station, play/pause, the queue, the player screen. */
    private final class MiniPlayerClicks implements OnMiniPlayerClickListener {
        @Override
        public void onStationSwitched(LiveStreamInfo station) {
            mPlayManager.play(station, new AnalyticsInfo());
        }

        @Override
        public void onPlayPauseClick(LiveStreamInfo station) {
            mPlayManager.playOrPause(station, new AnalyticsInfo());
        }

        @Override
        public void onPlaylistClick() {
            showPlayList();
        }

        @Override
        public void onItemClick(LiveStreamInfo station) {
            gotoPlayInfoActivity(station, new AnalyticsInfo());
        }
    }

    /** Tabs for CHANNELS over mViewPager, the current one underlined. */
    public void initMagicIndicator(MagicIndicator magicIndicator) {
        initMagicIndicator(magicIndicator, false);
    }

    /** As above; adjustMode spreads the tabs over the whole width. */
    public void initMagicIndicator(MagicIndicator magicIndicator, boolean adjustMode) {
        if (magicIndicator == null || CHANNELS == null) {
            return;
        }
        boolean dark = DeviceUtils.isDarkMode(this);
        final int normalColor = getColor(DeviceUtils.getNormalColorRes(dark));
        final int selectedColor = getColor(DeviceUtils.getSelectedColorRes(dark));
        final int lineColor = getColor(R.color.c_FFFF8900);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(adjustMode);
        navigator.setAdapter(new or() {
            @Override
            public int a() {
                return CHANNELS == null ? 0 : CHANNELS.length;
            }

            @Override
            public t71 c(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(CHANNELS[index]);
                title.setNormalColor(normalColor);
                title.setSelectedColor(selectedColor);
                title.setOnClickListener(v -> {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public r71 b(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(DeviceUtils.dpToPx(2));
                indicator.setColors(lineColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        if (mViewPager != null) {
            u14.a(magicIndicator, mViewPager);
        }
    }
}
