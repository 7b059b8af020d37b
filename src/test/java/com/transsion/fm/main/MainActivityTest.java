package com.transsion.fm.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import com.daldalia.xradio.ScreenText;

import androidx.work.WorkManager;

import com.transsion.base.project.worker.IdealInitWorker;

import com.daldalia.xradio.SharedWorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.media4.MmkvProvider;

/** A route delivered to the running main screen (bottomTab extra) switches its bottom tab (the server's tabs). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        SharedWorkManager.fresh(); // the FM main screen's idle pass queues its set-up job
    }

    @Test
    public void newIntentSelectsTheRoutedBottomTab() throws InterruptedException {
        MmkvProvider.getMmkv().removeValueForKey("key_app_tab_v2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // The bottom tabs of the content server's stand-in: Home, Discover, then Radio (tab code OnlineRadio).
        ScreenText.waitFor(fragment.requireView(), "Home", "Discover", "Radio");
        assertEquals(3, fragment.getBinding().bottomTab.getTabCount());
        assertEquals(0, fragment.getBinding().bottomTab.getSelectedTabPosition());

        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("bottomTab", "OnlineRadio"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, fragment.getBinding().bottomTab.getSelectedTabPosition());
        assertEquals("OnlineRadio", fragment.getBottomTabs().get(2).getBtTabCode());
    }

    /** The screen's first idle pass queues the modules' idle-time set-up job (download module, push, local notifications). */
    @Test
    public void firstIdlePassQueuesTheIdleInitJob() throws Exception {
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        String tag = IdealInitWorker.class.getName();
        int before = work.getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS).size();

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, work.getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS).size());
    }
}
