package com.daldalia.xradio.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RemoteViews;

import com.daldalia.xradio.R;
import com.transsion.sdk.quicktools.QuickToolsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FmQuickPanelServiceTest {

    @Test
    public void panelGetsItsViewsAndItsTapOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<FmQuickPanelService> controller = Robolectric.buildService(FmQuickPanelService.class).create();
        FmQuickPanelService service = controller.get();

        // the lock-screen panel binds and asks for the views to show
        QuickToolsInterface panel = (QuickToolsInterface) service.onBind(new Intent());
        RemoteViews views = panel.getRemoteViews();
        assertNotNull(views);
        assertEquals(R.layout.lockscreen_remote_view, views.getLayoutId());

        // a tap on the panel's background opens the app through the lock-screen trampoline
        service.onStartCommand(new Intent("fmradio.goto.main.activity"), 0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenTransparentActivity.class.getName(), started.getComponent().getClassName());

        ScreenTransparentActivity trampoline = Robolectric.buildActivity(ScreenTransparentActivity.class, started).create().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(true, trampoline.isFinishing());
        controller.destroy();
    }
}
