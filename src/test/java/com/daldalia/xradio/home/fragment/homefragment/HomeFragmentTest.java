package com.daldalia.xradio.home.fragment.homefragment;

import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.AccountManager;
import unnamed.LoginResultEvent;

/** The home tab asks for the signed-in account's binder once sign-in succeeds: an account with an open id is bound. */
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
}
