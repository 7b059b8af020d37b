package com.daldalia.xradio.play;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.transsion.bean.LiveStreamInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PlaylistManager;

/** The notification's play/pause action plays the current live station through PlayManager. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PlayManager.getInstance(context).release();
    }

    @Test
    public void playPauseActionPlaysTheCurrentLiveStation() {
        LiveStreamInfo station = new LiveStreamInfo();
        station.setLive(true);
        station.setTitle("Morning News");
        station.setResourceUrl("file://" + context.getCacheDir() + "/live.mp3");
        PlaylistManager.getInstance().setCurrentStream(station);

        Robolectric.buildService(MusicService.class, new Intent("xradio.pause"))
                .create().startCommand(0, 1);

        PlayManager playManager = PlayManager.getInstance(context);
        assertTrue(playManager.hasStation());
        assertTrue(playManager.isStarted());
        assertTrue(playManager.isLoading());
    }
}
