package com.transsion.fm.appplayer.vm;

import androidx.dynamicanimation.animation.a_2;
import androidx.lifecycle.i0_2;

import com.transsion.fm.appplayer.model.IntentParams;
import com.transsion.fm.appplayer.model.SwipeConfig;
import com.transsion.fm.appplayer.model.SwipePageModel;
import com.transsion.fm.appplayer.swipe.ISwipeListener;

/**
 * The shared contract of the player view models: setup and release, paging, seeking, muting, swipe
 * notifications, and observable state getters.
 */
public interface PlayerController {
    void init(IntentParams intentParams, SwipeConfig swipeConfig);

    void onOverflow(int overflowCount, boolean hasMore, ISwipeListener.OverflowDirection direction);

    void playNextPage();

    void playPrevPage();

    void release();

    void seekTo(long positionMs);

    void setCurrentIndex(Integer index);

    void setMuted(boolean muted);

    void stopPlayback();

    i0_2 getCurrentSubject();

    i0_2 playStateLiveData();

    i0_2 getPlaylist();

    i0_2 progressLiveData();

    i0_2 durationLiveData();

    i0_2 scheduleLiveData();

    a_2 getSwipeAnimation();

    void onSwipeStart();

    void onSwipeEnd();

    SwipePageModel currentPageModel();
}
