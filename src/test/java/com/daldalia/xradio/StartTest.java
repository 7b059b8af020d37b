package com.daldalia.xradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldalia.xradio.activity.SplashActivity;
import com.daldalia.xradio.area.AreaActivity;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.area.LocalData;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The program's start: the manifest's application (MainApp) comes up, the splash screen leads on
 * to the main screen once an area is chosen, and asks for the area first when none is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Config.DEFAULT_APPLICATION)
public class StartTest {

    @BeforeClass
    public static void noOutsideServer() {
        // Requests go to a closed local port and fail at once.
        System.setProperty("xradio.api.base", "http://127.0.0.1:9");
    }

    @Test
    public void splashLeadsToTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        AreaDataTool.Companion.setStaticLocalData(new LocalData("NG", true, new ArrayList<>(), 0));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(main.bottomNavigation);
        assertFalse(main.isFinishing());
    }

    @Test
    public void firstStartAsksForTheArea() {
        AreaDataTool.Companion.setStaticLocalData(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AreaActivity.class.getName(), next.getComponent().getClassName());
    }
}
