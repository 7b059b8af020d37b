/*
 * Mini player bar built around a looping ViewPager2 of stations from MiniPlayerAdapter, with
 * play/pause and playlist buttons, a progress bar and a swipe hint. showPlaylist loads the list
 * and centers the pager near item 5000 on the playing station. A drag sets userScrolled, and the
 * page callback then makes the selected page the adapter's current station, reports the swipe
 * direction and, 500 ms later, asks the click listener to switch. nonLiveSelected, set by that
 * delayed switch, makes showPlaylist ignore updates until the playing station's frequency matches
 * the pager's page. The hint flips its frames every 200 ms for 5 seconds, and a stored counter
 * stops it once it has been shown four times.
 */
package com.daldalia.xradio.views.miniplayerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.daldalia.xradio.R;
import com.daldalia.xradio.core.MainApp;
import com.transsion.bean.LiveStreamInfo;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.ColorCompat;
import unnamed.SpUtil;
import unnamed.OnMiniPlayerClickListener;

public class MiniPlayerView extends LinearLayout {
    public FrameLayout playPauseButton;
    public ImageView playPauseIcon;
    public ImageView listIcon;
    public ProgressBar progressBar;
    public FrameLayout listButton;
    public ViewPager2 viewPager;
    public MiniPlayerAdapter adapter;
    public OnMiniPlayerClickListener clickListener;
    public View guideLayout;
    public ImageView guideLeft;
    public ImageView guideRight;
    public ImageView bgView;

    /**
     * Bound to the looper of the thread that builds the view; it runs the hint animation frames.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * Which hint frame pair shows next, toggled between 1 and 2 by guideRunnable.
     */
    public int guideStep = 1;
    /**
     * Set by showGuide and not cleared in this class, so showGuide can start the hint only once
     * per view instance.
     */
    public boolean guideShowing;
    public long guideStartTime;
    /**
     * Pager position that the next swipe's direction is measured against.
     */
    public int lastPosition;
    /**
     * True from a drag or a hint swipe until the next page selection; the programmatic jump in
     * showPlaylist leaves it false, so that jump is not treated as a user switch.
     */
    public boolean userScrolled = false;
    /**
     * Set when a delayed switch lands on a non-live station; while true, showPlaylist drops
     * updates whose frequency differs from the pager's current page.
     */
    public boolean nonLiveSelected = false;

    /**
     * Runs every 200 ms while the hint shows, swapping frames each time; once 5000 ms have passed
     * since guideStartTime it hides the hint and adds one to the stored show count, e.g. 2 becomes
     * 3.
     */
    public final Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            if (guideLeft == null || guideRight == null) {
                return;
            }
            if (guideStep == 1) {
                guideLeft.setImageResource(R.drawable.ic_miniplayer_left_02);
                guideRight.setImageResource(R.drawable.ic_miniplayer_right_02);
                guideStep = 2;
            } else {
                guideLeft.setImageResource(R.drawable.ic_miniplayer_left_01);
                guideRight.setImageResource(R.drawable.ic_miniplayer_right_01);
                guideStep = 1;
            }

            if (System.currentTimeMillis() - guideStartTime < 5 * 1000) {
                handler.postDelayed(this, 200);
            } else {
                guideLayout.setVisibility(GONE);
                int showTime = SpUtil.getInt(MainApp.getInstance(), null,
                        "mini_player_guide_show_time", 0);
                SpUtil.putInt(MainApp.getInstance(), null,
                        "mini_player_guide_show_time", showTime + 1);
            }
        }
    };

    public final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Only a finger drag marks a page change as user-driven; settling and programmatic
            // changes do not.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                userScrolled = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (adapter == null) {
                return;
            }
            List<LiveStreamInfo> data = adapter.getData();
            if (data.isEmpty()) {
                return;
            }

            if (userScrolled) {
                userScrolled = false;
                // Position is a virtual index in the looping pager; the modulo maps it back to a
                // list entry, e.g. position 5003 with 4 stations gives index 3.
                LiveStreamInfo self = data.get(position % data.size());
                adapter.setCurrentStation(self);

                boolean isLive = self != null && self.isLive();
                boolean isRecorded = self != null && self.isRecorded();
                // A recorded item, or a live item flagged as shows, counts as shows; shows and
                // live use the title, local stations the station name.
                boolean isShows = (isRecorded || (isLive && self.isShows()));
                String stationName = isShows ? self.getTitle() : (isLive ? self.getTitle() : self.getStationName());
                String pushType = isShows ? "shows" : (isLive ? "online" : "local");
                // An equal position reports neither direction.
                if (lastPosition > position) {
                    AnalyticsManager.getInstance().reportSlidePrevious(stationName, pushType);
                } else if (lastPosition < position) {
                    AnalyticsManager.getInstance().reportSlideNext(stationName, pushType);
                }

                if (self != null && clickListener != null) {
                    // The switch is delayed 500 ms on the main handler, and nonLiveSelected is set
                    // just before the listener hears of it.
                    MainApp.getMainHandler().postDelayed(() -> {
                        nonLiveSelected = !self.isLive();
                        clickListener.onStationSwitched(self);
                    }, 500);
                }
                // Also set by showPlaylist, so the direction is measured against the last
                // shown position.
                lastPosition = position;
            }
        }
    };

    public MiniPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public MiniPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * ViewPager2's first child is its internal RecyclerView; it gets paging touch slop, then four
     * times that by reflection, so a swipe needs a longer drag before the pager takes it.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_mini_player, this, true);
        viewPager = findViewById(R.id.view_pager);
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setId(Integer.MAX_VALUE);
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
        enlargeTouchSlop(recyclerView);
        adapter = new MiniPlayerAdapter(context);
        viewPager.setAdapter(adapter);
        playPauseButton = findViewById(R.id.fl_play_pause);
        playPauseIcon = findViewById(R.id.iv_play_pause);
        listIcon = findViewById(R.id.iv_list);
        progressBar = findViewById(R.id.pb_progress);
        listButton = findViewById(R.id.fl_list);
        guideLayout = findViewById(R.id.guide_layout);
        guideLeft = findViewById(R.id.guide_left);
        guideRight = findViewById(R.id.guide_right);
        bgView = findViewById(R.id.view_bg);

        viewPager.registerOnPageChangeCallback(pageCallback);

        playPauseButton.setOnClickListener(this::onPlayPauseClick);
        listButton.setOnClickListener(this::onListClick);
        // Consumes every touch on the hint. On release, more than 100 px of travel turns the pager
        // one page, left for next and right for previous, without animation. It then hides the
        // hint and stores 5 so showGuide's check for a count below 4 never passes again.
        guideLayout.setOnTouchListener(new OnTouchListener() {
            private float downX;
            private float moveX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        moveX = downX;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        boolean slideLeft = moveX - downX < 0;
                        boolean isMoving = Math.abs(moveX - downX) > 100;
                        if (isMoving) {
                            // Marked as user-driven so onPageSelected treats this jump like a
                            // drag.
                            userScrolled = true;
                            int currentItem = viewPager.getCurrentItem();
                            viewPager.setCurrentItem(slideLeft ? currentItem + 1 : currentItem - 1, false);
                            guideLayout.setVisibility(GONE);
                            SpUtil.putInt(MainApp.getInstance(), null, "mini_player_guide_show_time", 5);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        moveX = event.getX();
                        break;
                    }
                }
                return true;
            }
        });
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Acts only when both a listener and a current station exist; the click is then also reported
     * through the adapter.
     */
    private void onPlayPauseClick(View v) {
        if (adapter == null) {
            return;
        }
        LiveStreamInfo data = adapter.getCurrentStation();
        if (clickListener != null && data != null) {
            clickListener.onPlayPauseClick(data);
            MiniPlayerAdapter.reportClick(data, 2);
        }
    }

    /**
     * Without a listener the click is neither forwarded nor reported.
     */
    private void onListClick(View v) {
        if (clickListener != null) {
            clickListener.onPlaylistClick();
            AnalyticsManager.getInstance().reportPlaylistClick();
        }
    }

    private void onItemClick(LiveStreamInfo data) {
        if (clickListener != null && data != null) {
            clickListener.onItemClick(data);
        }
    }

    public void showPlaylist(List<LiveStreamInfo> playlist, LiveStreamInfo currentStation, int playStatus) {
        // A null or empty list, or a null current station, hides the whole bar and stops here.
        if (playlist == null || currentStation == null || playlist.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // While a non-live pick is pending, an update whose station frequency differs from the
        // pager's page is ignored entirely; a match clears the flag and carries on.
        if (nonLiveSelected && adapter != null && !adapter.getData().isEmpty()) {
            int currentItem = viewPager.getCurrentItem();
            LiveStreamInfo data = adapter.getStation(currentItem);
            if (data != null) {
                if (data.getFrequency() != currentStation.getFrequency()) {
                    return;
                }
                nonLiveSelected = false;
            }
        }
        // Finds the playing station with isSameStream; if none matches, the first entry becomes
        // the current station.
        int currentIndex = -1;
        for (int i = 0; i < playlist.size(); i++) {
            if (isSameStream(currentStation, playlist.get(i))) {
                currentIndex = i;
                break;
            }
        }

        if (currentIndex == -1) {
            currentIndex = 0;
            currentStation = playlist.get(currentIndex);
        }

        listButton.setBackgroundColor(ColorCompat.getColor(getContext(), R.color.transparent));
        playPauseButton.setBackgroundColor(ColorCompat.getColor(getContext(), R.color.transparent));
        listButton.setVisibility(currentStation.isShows() ? VISIBLE : GONE);
        // Status 7 shows the stop icon; every other status shows play.
        playPauseIcon.setImageResource(playStatus == 7 ? R.drawable.ic_home_news_icon_stop : R.drawable.ic_home_news_icon_play);
        listIcon.setImageResource(R.drawable.ic_icon_new_playlist);
        progressBar.setProgressTintList(ColorStateList.valueOf(getContext().getColor(R.color.c_FF000000)));
        adapter.setPlayStatus(playStatus);
        adapter.setStations(playlist, currentStation);
        // Start near the middle of the looping pager so it can be swiped both ways
        int current = 5000 - (5000 % playlist.size()) + currentIndex;
        // Subtracting 5000 % size makes the base a multiple of the list size, so position % size
        // gives back currentIndex: with 3 stations and index 1, 5000 - 2 + 1 = 4999 and 4999 % 3 =
        // 1.
        viewPager.setCurrentItem(current, false);
        // Synced so the next swipe's direction is measured from this jump.
        lastPosition = current;
        if (!currentStation.isShows()) {
            // updateProgress only shows the bar for shows, so for these stations this call hides
            // it.
            updateProgress(currentStation, 100.0f);
        }
    }

    public LiveStreamInfo getCurrentItem() {
        if (adapter != null && viewPager != null) {
            return adapter.getStation(viewPager.getCurrentItem());
        }
        return null;
    }

    public int getPlayListSize() {
        // Reports 0 when no adapter exists.
        return adapter == null ? 0 : adapter.getData().size();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registered the callback, so it is removed first to avoid a
        // second registration; detach removes it again.
        viewPager.unregisterOnPageChangeCallback(pageCallback);
        viewPager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewPager.unregisterOnPageChangeCallback(pageCallback);
    }

    public void setOnMiniPlayerClickListener(OnMiniPlayerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Null on either side never matches. If the first item is live or the second is a show, the
     * resource URLs are compared, null-safe; otherwise the frequencies are compared. The argument
     * order therefore matters.
     */
    public final boolean isSameStream(LiveStreamInfo info1, LiveStreamInfo info2) {
        if (info1 == null || info2 == null) {
            return false;
        }
        if (info1.isLive() || info2.isShows()) {
            return TextUtils.equals(info1.getResourceUrl(), info2.getResourceUrl());
        }
        return info1.getFrequency() == info2.getFrequency();
    }

    /**
     * Starts only when not already shown by this instance and the stored count is below 4; the
     * first frame swap comes 200 ms later.
     */
    public void showGuide() {
        if (!guideShowing) {
            int showTime = SpUtil.getInt(MainApp.getInstance(), null,
                    "mini_player_guide_show_time", 0);
            if (showTime < 4) {
                guideLayout.setVisibility(VISIBLE);
                handler.postDelayed(guideRunnable, 200);
                guideShowing = true;
                guideStartTime = System.currentTimeMillis();
                AnalyticsManager.getInstance().reportGuideShow();
            }
        }
    }

    /**
     * Reads RecyclerView's private touch-slop field, multiplies it by 4 and writes it back; if the
     * field is missing or inaccessible, the stack trace is printed and the slop keeps its paging
     * value.
     */
    public void enlargeTouchSlop(RecyclerView recyclerView) {
        try {
            Field field = RecyclerView.class.getDeclaredField("mTouchSlop");
            field.setAccessible(true);
            int touchSlop = (int) field.get(recyclerView);
            touchSlop *= 4;
            field.set(recyclerView, touchSlop);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessors that give outside code access to fields; the setters return the value they
     * assign.
     */
    public static ImageView getGuideLeft(MiniPlayerView view) {
        return view.guideLeft;
    }

    public static ImageView getGuideRight(MiniPlayerView view) {
        return view.guideRight;
    }

    public static boolean setNonLiveSelected(MiniPlayerView view, boolean v) {
        return view.nonLiveSelected = v;
    }

    public static ViewPager2 getViewPager(MiniPlayerView view) {
        return view.viewPager;
    }

    public static int getGuideStep(MiniPlayerView view) {
        return view.guideStep;
    }

    public static int setGuideStep(MiniPlayerView view, int guideStep) {
        return view.guideStep = guideStep;
    }

    public static long getGuideStartTime(MiniPlayerView view) {
        return view.guideStartTime;
    }

    public static Handler getHandler(MiniPlayerView view) {
        return view.handler;
    }

    public static View getGuideLayout(MiniPlayerView view) {
        return view.guideLayout;
    }

    public static MiniPlayerAdapter getAdapter(MiniPlayerView view) {
        return view.adapter;
    }

    public static boolean isUserScrolled(MiniPlayerView view) {
        return view.userScrolled;
    }

    public static boolean setUserScrolled(MiniPlayerView view, boolean v) {
        return view.userScrolled = v;
    }

    public static int getLastPosition(MiniPlayerView view) {
        return view.lastPosition;
    }

    public static int setLastPosition(MiniPlayerView view, int v) {
        return view.lastPosition = v;
    }

    public static OnMiniPlayerClickListener getClickListener(MiniPlayerView view) {
        return view.clickListener;
    }

    /**
     * For shows, the fraction is scaled by 100 and truncated, e.g. 0.426 becomes 42; any other
     * station hides the bar with INVISIBLE, which keeps its layout space.
     */
    public void updateProgress(LiveStreamInfo data, float progress) {
        if (data.isShows()) {
            progressBar.setProgress((int) (progress * 100));
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(INVISIBLE);
        }
    }
}
