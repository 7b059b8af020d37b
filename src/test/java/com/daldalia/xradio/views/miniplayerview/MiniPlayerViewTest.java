/*
 * Exercises MiniPlayerView directly in a bare activity. showPlaylist takes the queue, the playing
 * station and an int. The view must find the queue entry matching the playing station and hand
 * play/pause taps to its listener, and it hides itself for an empty queue. The guide test sends a
 * raw down/up pair to the swipe guide. It expects a tap, unlike a swipe, to leave both the station
 * and the guide as they were.
 */
package com.daldalia.xradio.views.miniplayerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OnMiniPlayerClickListener;

/** The mini player pages through the queue from the current station; play/pause goes to its host. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerViewTest {

    /**
     * Builds a live station. The tests pass the current station as a new object with the same
     * title and URL, so the view must match it by content and not by identity.
     */
    private static LiveStreamInfo station(String title, String url) {
        LiveStreamInfo info = new LiveStreamInfo();
        info.setLive(true);
        info.setTitle(title);
        info.setResourceUrl(url);
        return info;
    }

    @Test
    public void showsTheCurrentStationAndHandsPlayPauseToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiniPlayerView view = new MiniPlayerView(activity);
        List<LiveStreamInfo> tapped = new ArrayList<>();
        view.setOnMiniPlayerClickListener(new OnMiniPlayerClickListener() {
            @Override public void onStationSwitched(LiveStreamInfo station) { }
            // Only play/pause taps are recorded; the other callbacks are left empty.
            @Override public void onPlayPauseClick(LiveStreamInfo station) { tapped.add(station); }
            @Override public void onPlaylistClick() { }
            @Override public void onItemClick(LiveStreamInfo station) { }
        });
        LiveStreamInfo first = station("First", "file:///a.mp3");
        LiveStreamInfo second = station("Second", "file:///b.mp3");

        // Passes an equal copy of the second station as current; getCurrentItem must still return
        // the queue's own instance.
        view.showPlaylist(Arrays.asList(first, second), station("Second", "file:///b.mp3"), 7);

        assertSame(second, view.getCurrentItem());
        assertEquals(2, view.getPlayListSize());
        // Each tap hands the current station to the listener once.
        view.findViewById(R.id.fl_play_pause).performClick();
        assertEquals(1, tapped.size());
        assertEquals("file:///b.mp3", tapped.get(0).getResourceUrl());

        // An empty queue hides the whole view.
        view.showPlaylist(new ArrayList<>(), first, 0);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void aTapOnTheSwipeGuideKeepsTheStation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiniPlayerView view = new MiniPlayerView(activity);
        activity.setContentView(view);
        LiveStreamInfo second = station("Second", "file:///b.mp3");
        view.showPlaylist(Arrays.asList(station("First", "file:///a.mp3"), second, station("Third", "file:///c.mp3")),
                station("Second", "file:///b.mp3"), 7);
        // showGuide makes the swipe guide visible before the touches are sent.
        view.showGuide();
        View guide = view.findViewById(R.id.guide_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());

        long now = SystemClock.uptimeMillis(); // a tap: down and up at the same place, no move between
        // Same x and y on down and up, 50 ms apart, so there is none of the travel a swipe needs.
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300f, 20f, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300f, 20f, 0));

        // Still the second station: a tap must not page the queue, and the guide stays up.
        assertSame(second, view.getCurrentItem());
        assertEquals(View.VISIBLE, guide.getVisibility());
    }
}
