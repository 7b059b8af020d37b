package com.daldalia.xradio.home.fragment.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.daldalia.xradio.R;
import com.daldalia.xradio.StartTest;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.area.LocalData;
import com.daldalia.xradio.views.smartrefresh.FMRefreshLayout;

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
 * Pulling the feed down reloads it, and the refresh spinner goes away once the new feed is in.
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

    @Test
    public void pullToRefreshOfASinglePageFeedStopsTheSpinner() throws Exception {
        AreaDataTool.Companion.setStaticLocalData(new LocalData("NG", true, new ArrayList<>(), 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = activity.findViewById(R.id.home_rv);
        for (int i = 0; i < 100 && feed.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first load settles
        // The user pulls the feed (the server's whole feed is one page) down from its top and lets go.
        FMRefreshLayout refresh = activity.findViewById(R.id.smart_refresh);
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 410, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the spinner slides into place
        // Robolectric plays the spinner's slide but, unlike a drawn frame, never tells the spinner it ended;
        // that end is where the layout starts the reload.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(refresh.getChildAt(refresh.indexOfChild(feed) == 0 ? 1 : 0));
        assertTrue(refresh.isRefreshing());
        for (int i = 0; i < 100 && refresh.isRefreshing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertFalse("the refresh spinner is still up", refresh.isRefreshing());
    }
}
