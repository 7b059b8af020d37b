/*
 * Starts the main screen as a returning user and waits for the update-offer dialog. It checks the
 * dialog's text for the new-version string and the server's release note. The lenient audio
 * manager shadow is installed for the whole class.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.StartTest;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.area.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.BaseDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.LenientAudioManager.class)
public class MainActivityTest {

    /** A start after the first one checks for an update: the main screen offers the newer version the content server holds. */
    @Test
    public void aLaterStartOffersTheServersNewerVersion() throws InterruptedException {
        // Sets the area data statically to NG before the activity starts, so the start reads a
        // known area.
        AreaDataTool.Companion.setStaticLocalData(new LocalData("NG", true, new ArrayList<>(), 0));
        Context app = RuntimeEnvironment.getApplication();
        // apply() writes to disk later but updates the in-memory preferences at once, so the
        // activity built next already sees startup_done.
        app.getSharedPreferences("startup", Context.MODE_PRIVATE).edit().putBoolean("startup_done", true).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the check waits for the start to settle
        // Polls up to 100 times with 50 ms sleeps, about five seconds; the sleep lets background
        // work progress, and idling runs whatever it posted back to the main thread.
        Dialog offer = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && !(offer instanceof BaseDialog); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            offer = ShadowDialog.getLatestDialog();
        }
        // instanceof is checked first, so a null or other dialog fails the assertion instead of
        // throwing.
        assertTrue(offer instanceof BaseDialog && offer.isShowing());
        String text = ScreenText.of(offer.getWindow().getDecorView());
        assertTrue(text, text.contains(app.getString(R.string.new_version)) && text.contains("2.0 with prayer reminders"));
    }
}
