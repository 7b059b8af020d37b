package com.daldalia.xradio.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.daldalia.xradio.area.AreaActivity;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.home.activity.SimplifyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FmQuickPanelServiceTest {

    @Test
    public void aTapOnThePanelOpensTheScreenTheAreaCallsFor() {
        ServiceController<FmQuickPanelService> controller = Robolectric.buildService(FmQuickPanelService.class).create();
        AreaDataTool.Companion.setStaticLocalData(null);
        Intent toArea = tapThePanel(controller.get());
        assertEquals(AreaActivity.class.getName(), toArea.getComponent().getClassName());
        assertEquals("from_lockscreen", toArea.getStringExtra("intent_area_from"));

        AreaDataTool areas = new AreaDataTool(RuntimeEnvironment.getApplication());
        areas.getAreaListData(false, null);
        areas.saveUserConfig("NG", true, 0);
        assertEquals(MainActivity.class.getName(), tapThePanel(controller.get()).getComponent().getClassName());
        areas.saveUserConfig("NG", false, 0);
        assertEquals(SimplifyMainActivity.class.getName(), tapThePanel(controller.get()).getComponent().getClassName());
        areas.saveUserConfig("NG", true, 0);
        controller.destroy();
    }

    /** The panel's tap goes through the lock-screen trampoline, which closes once it has opened the next screen. */
    private static Intent tapThePanel(FmQuickPanelService service) {
        Application app = RuntimeEnvironment.getApplication();
        service.onStartCommand(new Intent("fmradio.goto.main.activity"), 0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenTransparentActivity.class.getName(), started.getComponent().getClassName());
        ScreenTransparentActivity trampoline = Robolectric.buildActivity(ScreenTransparentActivity.class, started).create().get();
        assertTrue(trampoline.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }
}
