package com.transsion.fm.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.media4.MmkvProvider;

/** A route delivered to the running main screen (bottomTab extra) switches its bottom tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void newIntentSelectsTheRoutedBottomTab() {
        MmkvProvider.getMmkv().putString("key_app_tab_v2", "{\"version\":\"7\",\"bottomTabs\":["
                + "{\"name\":\"Events\",\"btTabCode\":\"EVENTS\",\"btTabType\":\"H5Tab\",\"url\":\"https://h5-static.example/events.html\"},"
                + "{\"name\":\"Quiz\",\"btTabCode\":\"QUIZ\",\"btTabType\":\"H5Tab\",\"url\":\"https://h5-static.example/quiz.html\"}]}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        assertEquals(0, fragment.getBinding().bottomTab.getSelectedTabPosition());

        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("bottomTab", "QUIZ"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fragment.getBinding().bottomTab.getSelectedTabPosition());
        assertEquals("QUIZ", fragment.getBottomTabs().get(1).getBtTabCode());
    }
}
