/*
 * A wheel picker of local stations that plays the chosen station through PlayManager.
 * LocalRadioHelper is started while the widget is attached and delivers station lists to
 * onStreamsLoaded, which rebuilds the wheel. Selection reaches the wheel three ways: the currently
 * playing stream when streams load, FM tune results from TrFmManager, and user scrolls, which also
 * start playback. Player status callbacks drive the play/pause icon and the playing animation. All
 * listeners are registered on attach and removed on detach.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.daldalia.xradio.R;
import com.daldalia.xradio.play.PlayManager;
import com.dorverix.fmplay.TrFmChangedCallback;
import com.dorverix.fmplay.TrFmManager;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.widgets.WheelView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsPageCode;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.LocalRadioHelper;
import unnamed.LogUtils2;
import unnamed.PlaylistManager;
import unnamed.StreamSource;
import unnamed.WheelAdapter;

public class LocalRadioWidget
        extends ConstraintLayout
        implements View.OnClickListener, StreamSource.StreamListener, PlayManager.PlayerStatusListener {
    private static final String TAG = "LocalRadioWidget";
    public WheelView wheelView;
    public ImageView playButton;
    public ScrollListener scrollListener;
    /**
     * Stream list parallel to stationNames: wheel item i, name i and stream i describe the same
     * station once setLiveStreams has run.
     */
    public List<LiveStreamInfo> streamInfos;
    public final List<String> stationNames = new ArrayList<>();
    public LottieAnimationView playingAnimation;
    public LocalRadioHelper radioHelper;
    public PlayManager player;
    /**
     * Maps a finished tune back to a wheel position. An unknown frequency selects item 0, because
     * of indexOfFrequency's fallback.
     */
    public TrFmChangedCallback tuneCallback = new TrFmChangedCallback() {
        @Override
        public void onTuneFinished(float frequency) {
            super.onTuneFinished(frequency);
            LogUtils2.debug(TAG, "onTuneFinished frequency : " + frequency);
            int index = indexOfFrequency(DeviceUtils.toFrequency(frequency));
            wheelView.setCurrentItem(index);
        }
    };

    public LocalRadioWidget(Context context) {
        this(context, null);
    }

    public LocalRadioWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalRadioWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        streamInfos = new ArrayList<>();
        // The helper is given this widget as its callback target, and its work runs only between
        // start and stop on attach and detach.
        radioHelper = new LocalRadioHelper(context, this);
        player = PlayManager.getInstance(context.getApplicationContext());
    }

    /**
     * Linear search by exact frequency, returning the first match. For frequencies [8750, 9010,
     * 10100], 9010 gives 1, while 9999 or an empty list gives 0, the same as a match at the first
     * slot.
     */
    public final int indexOfFrequency(int frequency) {
        for (int i = 0; i < streamInfos.size(); i++) {
            LiveStreamInfo liveStreamInfo = streamInfos.get(i);
            if (liveStreamInfo.getFrequency() == frequency) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Until streams arrive, the wheel holds one empty placeholder item, so it has a valid adapter
     * and current item 0.
     */
    public final void initWheel() {
        wheelView.setLineSpacingMultiplier(1.2f);
        wheelView.setAlphaGradient(true);
        wheelView.setItemsVisibleCount(5);
        wheelView.setDividerWidth(0);
        wheelView.setDividerType(WheelView.DividerType.NONE);
        List<String> temp = new ArrayList<>();
        temp.add("");
        WheelAdapter<String> adapter = new WheelAdapter<>(temp);
        wheelView.setAdapter(adapter);
    }

    /**
     * A null or empty list is ignored, leaving the previous stations and adapter in place; the
     * play button is enabled only once real streams arrive.
     */
    public void setLiveStreams(List<LiveStreamInfo> liveStreams) {
        if (liveStreams == null || liveStreams.size() == 0) {
            return;
        }
        playButton.setClickable(true);
        stationNames.clear();
        streamInfos = liveStreams;
        for (int i = 0; i < liveStreams.size(); i++) {
            stationNames.add(liveStreams.get(i).getStationName());
        }
        WheelAdapter<String> adapter = new WheelAdapter<>(stationNames);
        wheelView.setAdapter(adapter);
        // Blocks parent interception for the whole wheel touch and releases it on ACTION_UP.
        // Returning false leaves the event to the wheel itself.
        wheelView.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        // Starts on the stream PlaylistManager reports as current, or item 0 when there is none or
        // it is not in the list.
        wheelView.setCurrentItem(getLocalFrequencyIndex());
        // The selection listener is attached after setting the current item.
        wheelView.setOnItemSelectedListener(this::onItemScrolled);
    }

    /**
     * Calls within the fast-click window are dropped entirely. Otherwise the listener gets the
     * station name and playback starts for the wheel's current item, with page code "003". The
     * icon shows pause only when the index matches the current stream's position.
     */
    private void onItemScrolled(int index) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String frequency = stationNames.get(index);
        if (scrollListener != null) {
            scrollListener.onStationScrolled(frequency);
        }
        Log.d(TAG, "schedule onScroll: frequency= " + frequency);
        // A playback failure, including an index outside streamInfos, is logged and not rethrown,
        // so the icon update below still runs.
        try {
            player.play(streamInfos.get(wheelView.getCurrentItem()), AnalyticsPageCode.of("003"));
        } catch (Exception e) {
            LogUtils2.error(TAG, "Failed do play local" + e.toString());
        }
        if (index == getLocalFrequencyIndex()) {
            playButton.setImageResource(R.drawable.home_radio_pause);
        } else {
            playButton.setImageResource(R.drawable.home_radio_play);
        }
    }

    private int getLocalFrequencyIndex() {
        LiveStreamInfo currentStream = PlaylistManager.getInstance().getCurrentStream();
        if (currentStream == null) {
            return 0;
        }
        return indexOfFrequency(currentStream.getFrequency());
    }

    @Override
    public void onStationChanged(String stationName) {

    }

    @Override
    public void onStreamsLoaded(List<LiveStreamInfo> streams) {
        setLiveStreams(streams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        radioHelper.start();
        if (player != null) player.addPlayerStatusListener(this);
        TrFmManager.getInstance().registerCallback(tuneCallback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.local_play) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                // Plays whatever the wheel currently shows, tagged with page code "radio"; the
                // fast-click check drops rapid repeats.
                player.play(streamInfos.get(wheelView.getCurrentItem()), AnalyticsPageCode.of("radio"));
            } catch (Exception e) {
                LogUtils2.error(TAG, "Failed do play local" + e.toString());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        radioHelper.stop();
        if (player != null) player.removePlayerStatusListener(this);
        TrFmManager.getInstance().removeCallback(tuneCallback);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        playingAnimation = findViewById(R.id.lav_playing_home_local_fm);
        wheelView = findViewById(R.id.local_wheel);
        playButton = findViewById(R.id.local_play);
        playButton.setOnClickListener(this);
        initWheel();
    }

    @Override
    public void onPlayerStatusChange(PlayManager playManager) {
        LiveStreamInfo currentStream = PlaylistManager.getInstance().getCurrentStream();
        boolean stationIsSelected = currentStream != null
                && !currentStream.isLive();
        boolean played = stationIsSelected && playManager.isPlaying();
        if (played) {
            playingAnimation.playAnimation();
            playButton.setImageResource(R.drawable.home_radio_pause);
        } else {
            playingAnimation.pauseAnimation();
            playButton.setImageResource(R.drawable.home_radio_play);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onStationScrolled(String frequency);
    }
}
