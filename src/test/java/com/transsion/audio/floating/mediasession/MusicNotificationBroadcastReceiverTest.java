/*
 * Sends two broadcasts to MusicNotificationBroadcastReceiver with a player that logs release. Only
 * the notification delete action may release it. tearDown clears the static player afterwards.
 */
package com.transsion.audio.floating.mediasession;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.transsion.audio.floating.floatingview.FloatingViewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import floating.view.state.MediaPlayer2;

/** Swiping the player notification away releases the floating player; other broadcasts leave it alone. */
@RunWith(RobolectricTestRunner.class)
public class MusicNotificationBroadcastReceiverTest {

    @After
    public void tearDown() {
        FloatingViewManager.player = null;
    }

    @Test
    public void notificationDeleteReleasesThePlayer() {
        List<String> calls = new ArrayList<>();
        // MediaPlayer2 is written as a lambda here, so release is its one abstract method, and
        // this body is what release runs.
        FloatingViewManager.player = () -> calls.add("release");
        Context context = RuntimeEnvironment.getApplication();
        MusicNotificationBroadcastReceiver receiver = new MusicNotificationBroadcastReceiver();

        receiver.onReceive(context, new Intent("other.action"));
        // The check runs before the delete intent is sent, so a release caused by the foreign
        // action would show up here.
        assertEquals(List.of(), calls);
        receiver.onReceive(context, new Intent("com.tmroom.gogo.player.player.mediasession.NotificationUtil.DeleteIntent"));
        assertEquals(List.of("release"), calls);
    }
}
