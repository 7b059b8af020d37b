/*
 * Sends the lock-screen quick panel service its actions as intents to onStartCommand. A panel tap
 * goes through a transparent trampoline activity, and the screen started after it depends on the
 * saved area config. The play, seek and turn-off actions reach the FM tuner, whose tuned
 * frequencies are collected through a callback. Each test creates the service through a
 * ServiceController and destroys it at the end.
 */
package com.daldalia.xradio.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.daldalia.xradio.area.AreaActivity;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.home.activity.SimplifyMainActivity;
import com.daldalia.xradio.play.FMPlayInfoActivity;
import com.dorverix.crossprocess.ProcessCore;
import com.dorverix.fmplay.TrFmChangedCallback;
import com.dorverix.fmplay.TrFmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FmQuickPanelServiceTest {

    @Test
    public void aTapOnThePanelOpensTheScreenTheAreaCallsFor() {
        ServiceController<FmQuickPanelService> controller = Robolectric.buildService(FmQuickPanelService.class).create();
        // With no area data cached, the tap must lead to area selection, marked as coming from the
        // lock screen.
        AreaDataTool.Companion.setStaticLocalData(null);
        Intent toArea = tapThePanel(controller.get());
        assertEquals(AreaActivity.class.getName(), toArea.getComponent().getClassName());
        assertEquals("from_lockscreen", toArea.getStringExtra("intent_area_from"));

        AreaDataTool areas = new AreaDataTool(RuntimeEnvironment.getApplication());
        areas.getAreaListData(false, null);
        // Once a config is saved for NG, its second argument picks the screen: true leads to
        // MainActivity, false to SimplifyMainActivity.
        areas.saveUserConfig("NG", true, 0);
        assertEquals(MainActivity.class.getName(), tapThePanel(controller.get()).getComponent().getClassName());
        areas.saveUserConfig("NG", false, 0);
        assertEquals(SimplifyMainActivity.class.getName(), tapThePanel(controller.get()).getComponent().getClassName());
        // Restores the true setting so later tests start from the MainActivity path.
        areas.saveUserConfig("NG", true, 0);
        controller.destroy();
    }

    /** The panel's tap goes through the lock-screen trampoline, which closes once it has opened the next screen. */
    private static Intent tapThePanel(FmQuickPanelService service) {
        Application app = RuntimeEnvironment.getApplication();
        // Sends the panel-tap action. The trampoline is then created by hand from the intent the
        // service started, because Robolectric only records started activities.
        service.onStartCommand(new Intent("fmradio.goto.main.activity"), 0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenTransparentActivity.class.getName(), started.getComponent().getClassName());
        ScreenTransparentActivity trampoline = Robolectric.buildActivity(ScreenTransparentActivity.class, started).create().get();
        // The trampoline must finish during onCreate and start the real target, which is the next
        // recorded start and this method's result.
        assertTrue(trampoline.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void thePanelsPlaySeekAndTurnOffReachTheTuner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As the FM page's test: the tuner's service is installed, the headset (its antenna) plugged in.
        Field processApp = ProcessCore.class.getDeclaredField("sAppContext");
        processApp.setAccessible(true);
        processApp.set(null, app);
        PackageInfo tunerService = new PackageInfo();
        tunerService.packageName = "com.transsion.fmradio";
        shadowOf(app.getPackageManager()).installPackage(tunerService);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false);
        audio.setWiredHeadsetOn(true);
        // Each onTuneFinished frequency is appended, giving the order in which the taps below
        // tuned.
        List<Float> tuned = new ArrayList<>();
        TrFmChangedCallback tuneListener = new TrFmChangedCallback() {
            @Override
            public void onTuneFinished(float frequency) {
                tuned.add(frequency);
            }
        };
        TrFmManager.getInstance().init(app).setUseDefaultDB(false);
        TrFmManager.getInstance().registerCallback(tuneListener);
        // The FM page lists the tuner's stations and makes them the playing list.
        Robolectric.buildActivity(FMPlayInfoActivity.class).setup();
        // Draining the main looper lets the FM page finish loading its stations before the panel
        // is used.
        shadowOf(Looper.getMainLooper()).idle();

        ServiceController<FmQuickPanelService> controller = Robolectric.buildService(FmQuickPanelService.class).create();
        String[] taps = {"fmradio.turnoff", "fmradio.seek.next", "fmradio.seek.next", "fmradio.seek.previous", "fmradio.seek.previous"};
        for (String tap : taps) {
            // The shadow clock moves one second before each tap, so consecutive taps are a second
            // apart.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            controller.get().onStartCommand(new Intent(tap), 0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One frequency per tap: the first turn-off tap tunes 88.1, the two next-seeks 90.1 then
        // 93.5, and the two previous-seeks step back to 90.1 and 88.1.
        assertEquals(List.of(88.1f, 90.1f, 93.5f, 90.1f, 88.1f), tuned);
        assertTrue(TrFmManager.getInstance().getPlayManager().isPlaying());

        // A further turn-off while playing stops playback. The callback is removed because
        // TrFmManager is a shared instance that outlives this test.
        controller.get().onStartCommand(new Intent("fmradio.turnoff"), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TrFmManager.getInstance().getPlayManager().isPlaying());
        TrFmManager.getInstance().removeCallback(tuneListener);
        controller.destroy();
    }
}
