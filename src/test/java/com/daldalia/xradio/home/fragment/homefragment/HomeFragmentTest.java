package com.daldalia.xradio.home.fragment.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.daldalia.xradio.StartTest;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.area.LocalData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.AccountManager;
import unnamed.LiteDialog;
import unnamed.LoginResultEvent;
import unnamed.SpUtil;

/**
 * The home tab asks for the signed-in account's binder once sign-in succeeds: an account with an open id is bound.
 * Once the FM guide has been shown, the home tab shows the server's promotion popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.LenientAudioManager.class)
public class HomeFragmentTest {

    @Test
    public void signInLoadsTheBinder() throws InterruptedException {
        AreaDataTool.Companion.setStaticLocalData(new LocalData("NG", true, new ArrayList<>(), 0));
        AccountManager.isBound = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();

        EventBus.getDefault().post(new LoginResultEvent(true, new FmUserInfo()));
        for (int i = 0; i < 100 && !AccountManager.isBound; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(AccountManager.isBound);
    }

    @Test
    public void thePromotionPopupShowsOnceTheGuideWasShown() throws InterruptedException {
        AreaDataTool.Companion.setStaticLocalData(new LocalData("NG", true, new ArrayList<>(), 0));
        Context app = RuntimeEnvironment.getApplication();
        SpUtil.putBoolean(app, "has_guide_pop_show", "has_guide_pop_show", true); // on an earlier start
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the home tab's delayed tasks start
        Dialog popup = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && !(popup instanceof LiteDialog); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            popup = ShadowDialog.getLatestDialog();
        }
        assertTrue(popup instanceof LiteDialog && popup.isShowing());
        ArrayList<View> picture = new ArrayList<>();
        popup.getWindow().getDecorView().findViewsWithText(picture, "Ramadan nights: stories every evening",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, picture.size());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                SpUtil.getString(app, "TimeSet", "LoginTime", ""));
    }
}
