/*
 * Contract for a swiping player view model. It covers init with intent and swipe config, page
 * navigation, and overflow handling when a swipe runs past the loaded pages. It also covers
 * playback controls, swipe start and end hooks, and live data for the subject, play state,
 * playlist, progress, duration and schedule.
 */
package com.transsion.fm.appplayer.vm;

import androidx.dynamicanimation.animation.MultiRoleBase;
import androidx.lifecycle.AppLiveData;

import com.transsion.fm.appplayer.model.IntentParams;
import com.transsion.fm.appplayer.model.SwipeConfig;
import com.transsion.fm.appplayer.model.SwipePageModel;
import com.transsion.fm.appplayer.swipe.ISwipeListener;

public interface PlayerController {
    void init(IntentParams intentParams, SwipeConfig swipeConfig);

    void onOverflow(int overflowCount, boolean hasMore, ISwipeListener.OverflowDirection direction);

    void playNextPage();

    void playPrevPage();

    void release();

    void seekTo(long positionMs);

    /**
     * Takes a boxed Integer, so the signature accepts null.
     */
    void setCurrentIndex(Integer index);

    void setMuted(boolean muted);

    void stopPlayback();

    AppLiveData getCurrentSubject();

    AppLiveData playStateLiveData();

    AppLiveData getPlaylist();

    AppLiveData progressLiveData();

    AppLiveData durationLiveData();

    AppLiveData scheduleLiveData();

    MultiRoleBase getSwipeAnimation();

    void onSwipeStart();

    void onSwipeEnd();

    SwipePageModel currentPageModel();
}
