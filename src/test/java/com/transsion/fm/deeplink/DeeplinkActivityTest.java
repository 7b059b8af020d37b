package com.transsion.fm.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.daldalia.xradio.ScreenText;
import com.therouter.InnerTheRouterTrojan;
import com.therouter.TheRouterTrojan;
import com.therouter.router.RouteMapKt;
import com.transsion.base.deps.utils.ActivityLifecycleManager;
import com.transsion.fm.main.MainActivity;
import com.transsion.fm.me.feedback.FeedbackActivity;

import com.daldalia.xradio.SharedWorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media4.MmkvProvider;

/**
 * A deep link arriving while the main screen is not running opens the main screen, which draws its tabs, and closes
 * itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {

    @Before
    public void setUp() throws Exception {
        SharedWorkManager.fresh(); // the FM main screen's idle pass queues its set-up job
    }

    @Test
    public void coldLinkOpensMainScreen() throws InterruptedException {
        MmkvProvider.getMmkv().removeValueForKey("key_app_tab_v2");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fmraido://com.daldalia.xradio?type=/main/tab"));
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The main screen draws the server's bottom tabs and the Discover tab's modules (the content server's stand-in).
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        String text = ScreenText.waitFor(main.getWindow().getDecorView(), "Discover", "Radio", "Popular shows", "Morning Talk");
        assertTrue(text, text.contains("Discover") && text.contains("Radio") && text.contains("Popular shows") && text.contains("Morning Talk"));
    }

    @Test
    public void linkOpensThePageOfItsType() throws InterruptedException {
        // On a device the process starts the router's provider (the manifest's); Robolectric does not.
        Robolectric.setupContentProvider(InnerTheRouterTrojan.class, "com.daldalia.xradio.therouter.TheRouterTrojan");
        for (int i = 0; i < 100 && !RouteMapKt.getInitedRouteMap(); i++) {
            Thread.sleep(50);
        }
        // A process starts with no activities; earlier tests' activities stay in this static list here.
        ActivityLifecycleManager.activities.clear();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fmraido://www.online.com?type=/me/feedback&without_main=true"));
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortLinkOpensThePageItExpandsTo() throws InterruptedException {
        Robolectric.setupContentProvider(InnerTheRouterTrojan.class, "com.daldalia.xradio.therouter.TheRouterTrojan");
        for (int i = 0; i < 100 && !RouteMapKt.getInitedRouteMap(); i++) {
            Thread.sleep(50);
        }
        // A process has one application and starts with no activities. Here each test has its own application,
        // while utilcode (its activity list, and the application the link waits on for the main screen) and the
        // router keep the first they saw: both are handed this test's, as a process start would.
        Utils.init(RuntimeEnvironment.getApplication());
        TheRouterTrojan.setContext(RuntimeEnvironment.getApplication());
        ActivityLifecycleManager.activities.clear();
        // A web link without a query is a short link: the content server's share/longurl expands it.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), DeeplinkActivity.class).setData(Uri.parse("https://s.example/fb1"));
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // No main screen runs: the link starts it and opens once it comes up.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).create();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no page opened", started);
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
    }
}
