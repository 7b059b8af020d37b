/*
 * Tests the FM tuner screen in two ways. The first test checks whether it shows the no-headset
 * notice or the tuner content. The second runs a scan and a next-station tune with the tuner
 * manager started by hand. ProcessCore and TrFmManager are static singletons, so ProcessCore's
 * stored application is swapped for this test's one. A callback records the tuned frequency and is
 * removed at the end.
 */
package com.daldalia.xradio.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.play.FMPlayInfoActivity;
import com.dorverix.crossprocess.ProcessCore;
import com.dorverix.fmplay.TrFmChangedCallback;
import com.dorverix.fmplay.TrFmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FMRadioFragmentTest {

    @Test
    public void theTunerNeedsTheHeadsetAsAntenna() {
        // No output device is added yet, so the notice shows and cs_content is INVISIBLE rather
        // than GONE, keeping its layout space.
        FMPlayInfoActivity unplugged = Robolectric.buildActivity(FMPlayInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, unplugged.findViewById(R.id.ll_noearphone).getVisibility());
        assertEquals(View.INVISIBLE, unplugged.findViewById(R.id.cs_content).getVisibility());

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false);
        // A second screen is built after the wired headset is added, and the two views swap
        // visibility.
        FMPlayInfoActivity plugged = Robolectric.buildActivity(FMPlayInfoActivity.class).setup().get();
        assertEquals(View.INVISIBLE, plugged.findViewById(R.id.ll_noearphone).getVisibility());
        assertEquals(View.VISIBLE, plugged.findViewById(R.id.cs_content).getVisibility());
    }

    @Test
    public void scansTheStationsAndTunesThroughTheTuner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ProcessCore keeps the first application it is given for the life of the process; in a
        // test run that is an earlier test's application, so it is pointed at this one.
        Field processApp = ProcessCore.class.getDeclaredField("sAppContext");
        // The field is private and static, so it is made accessible and set with a null target.
        processApp.setAccessible(true);
        processApp.set(null, app);
        PackageInfo tunerService = new PackageInfo();
        tunerService.packageName = "com.transsion.fmradio";
        // Registers a package under the tuner service's name with the shadow package manager
        // before the tuner starts.
        shadowOf(app.getPackageManager()).installPackage(tunerService);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false);
        // Both the device list and the wired-headset flag report a headset, so either way of
        // checking sees one.
        audio.setWiredHeadsetOn(true);
        // A one-element array lets the anonymous callback store a value the test reads later,
        // since captured locals must be effectively final.
        float[] tuned = new float[1];
        TrFmChangedCallback tuneListener = new TrFmChangedCallback() {
            @Override
            public void onTuneFinished(float frequency) {
                tuned[0] = frequency;
            }
        };
        // MainApp starts the tuner manager before the first activity of the process; here earlier
        // tests' activities came first, so it is started the same way by hand.
        TrFmManager.getInstance().init(app).setUseDefaultDB(false);
        // Registered before the screen is built, so the tune from the next-station tap below is
        // recorded.
        TrFmManager.getInstance().registerCallback(tuneListener);

        FMPlayInfoActivity activity = Robolectric.buildActivity(FMPlayInfoActivity.class).setup().get();
        // Idling runs the scan results posted to the main thread; the first station, 88.1, becomes
        // the shown name.
        shadowOf(Looper.getMainLooper()).idle();
        TextView stationName = activity.findViewById(R.id.tv_station_name);
        assertEquals("88.1", stationName.getText().toString());

        // Moves the system clock a minute forward before the tap, so the tap does not come right
        // after setup in the clock's time.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // Next from 88.1 goes to the following scanned station, 90.1; the callback gets it as a
        // float, compared within 0.001.
        activity.findViewById(R.id.iv_next_expand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90.1f, tuned[0], 0.001f);
        assertEquals("90.1", stationName.getText().toString());
        assertTrue(TrFmManager.getInstance().getPlayManager().isPlaying());
        // Removed so the singleton does not hold this callback, and its array, into later tests.
        TrFmManager.getInstance().removeCallback(tuneListener);
    }
}
