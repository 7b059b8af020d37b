/*
 * Creates a MediaService, takes its screen receiver, and sets up the conditions the receiver
 * checks. These are a playing EventStore as FmManager's player, a board platform property, and an
 * SDK level of 30 written by reflection. Screen-off and screen-on intents are then delivered
 * directly, and Robolectric's application shadow shows the service's connection bound and then
 * unbound. tearDown restores all three settings, since each is process-wide.
 */
package com.transsion.audio.floating.mediasession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.dorverix.fmplay.FmManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import state.EventStore;

/**
 * On older (API 30 and below) SPRD phones, the media service's screen receiver keeps the FM
 * service bound while the screen is off during local FM playback, and lets it go when the screen
 * comes back on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenStateReceiverTest {
    /**
     * Saved at construction so tearDown can restore the SDK level that the test overwrites by
     * reflection.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ShadowSystemProperties.reset();
        FmManager.getInstance().player = null;
    }

    @Test
    public void screenOffBindsAndScreenOnUnbindsTheFmService() {
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        ScreenStateReceiver receiver = service.getScreenReceiver();
        EventStore player = new EventStore(0);
        player.playing = true;
        FmManager.getInstance().player = player;
        ShadowSystemProperties.override("ro.board.platform", "sp9863a");
        // Set after the service is created, so creation runs at the runner's own SDK level and
        // only the receiver sees 30.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // The service itself is passed as the context, and the bind it makes is recorded on the
        // application shadow.
        receiver.onReceive(service, new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(app.getBoundServiceConnections().contains(service.getServiceConnection()));

        receiver.onReceive(service, new Intent(Intent.ACTION_SCREEN_ON));
        // Unbinding adds the connection to the unbound list; the bound list is not checked again.
        assertTrue(app.getUnboundServiceConnections().contains(service.getServiceConnection()));
    }
}
