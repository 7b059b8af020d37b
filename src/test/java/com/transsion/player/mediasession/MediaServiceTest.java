package com.transsion.player.mediasession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import android.content.Context;

import androidx.media.MediaBrowserServiceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The media browser service the manifest names for MediaBrowserConnector: once created it holds an
 * active media session, has made the player's notification channel, and hands browsers its root.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    @Test
    public void createdServiceHasSessionChannelAndRoot() {
        MediaService service = Robolectric.buildService(MediaService.class).create().get();

        assertNotNull(service.getSessionToken());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(false, manager.getNotificationChannels().isEmpty());
        MediaBrowserServiceCompat.BrowserRoot root = service.onGetRoot("com.example", 0, null);
        assertEquals("media_service_id", root.getRootId());
    }
}
