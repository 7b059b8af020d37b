package com.daldalia.xradio.home.fragment.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.daldalia.xradio.R;
import com.daldalia.xradio.SignIn;
import com.daldalia.xradio.StartTest;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.home.bean.BannerAdBean;
import com.daldalia.xradio.home.bean.BannerAdListBean;
import com.daldalia.xradio.home.fragment.homefragment.view.FMRadioCardView;
import com.daldalia.xradio.home.fragment.homefragment.view.HomeBannerView;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.area.LocalData;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.views.HWheelPicker;
import com.daldalia.xradio.views.smartrefresh.FMRefreshLayout;
import com.transsion.bean.LiveStreamInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.AccountManager;
import unnamed.ClickUtils;
import unnamed.LiteDialog;
import unnamed.LoginResultEvent;
import unnamed.PlaylistManager;
import unnamed.SpUtil;

/**
 * The home tab asks for the signed-in account's binder once sign-in succeeds: an account with an open id is bound.
 * Once the FM guide has been shown, the home tab shows the server's promotion popup.
 * Pulling the feed down reloads it, and the refresh spinner goes away once the new feed is in.
 * A signed-in user's tap on a banner of a plain http page opens that page without the user's token.
 * The FM card's play button plays the station chosen on its wheel.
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

    /**
     * With a headset in, the FM card's wheel shows the received stations of the FM band (an online-only one, frequency
     * 0, is left off); its play button plays the one chosen on the wheel.
     */
    @Test
    public void theFmCardPlaysTheStationChosenOnItsWheel() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = app.getSystemService(AudioManager.class);
        Shadows.shadowOf(audio).addOutputDevice(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false);
        List<LiveStreamInfo> stations = new ArrayList<>();
        for (int frequency : new int[]{0, 885, 1013}) { // tenths of a MHz
            LiveStreamInfo station = new LiveStreamInfo();
            station.setFrequency(frequency);
            stations.add(station);
        }
        try {
            FMRadioCardView card = new FMRadioCardView(app);
            card.onStationsReceived(stations, false);
            HWheelPicker<String> wheel = card.findViewById(R.id.wheel_pick);
            assertEquals(Arrays.asList("88.5", "101.3"), wheel.getDataList());
            wheel.setCurrentPosition(1);
            while (ClickUtils.isFastClick()) { // an earlier test's tap
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            card.findViewById(R.id.iv_fm_play).performClick();

            assertEquals(1013, PlaylistManager.getInstance().getCurrentInfo().getFrequency());
        } finally {
            PlayManager.getInstance(app).release();
            Field queue = PlaylistManager.class.getDeclaredField("instance"); // its current item outlives the test
            queue.setAccessible(true);
            queue.set(null, null);
        }
    }

    @Test
    public void aBannerOfAnHttpPageOpensItWithoutTheUsersToken() {
        AreaDataTool.Companion.setStaticLocalData(new LocalData("NG", true, new ArrayList<>(), 0));
        Context app = RuntimeEnvironment.getApplication();
        SignIn.as(app, "palm-open-69");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            View item = LayoutInflater.from(activity).inflate(R.layout.view_home_list_item_banner, content, false);
            content.addView(item);
            HomeBannerView bannerView = item.findViewById(R.id.home_banner);
            BannerAdBean ad = new BannerAdBean();
            ad.setOpenType(9);
            ad.setHfiveUrl("http://promo.example/quiz");
            ad.setAdTitle("Weekend quiz");
            LinkedHashMap<String, List<BannerAdBean>> configs = new LinkedHashMap<>();
            List<BannerAdBean> ads = new ArrayList<>();
            ads.add(ad);
            configs.put("2", ads);
            BannerAdListBean banners = new BannerAdListBean();
            banners.setAdConfigs(configs);
            bannerView.setBannerData(banners);
            while (ClickUtils.isFastClick()) { // an earlier test's tap
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // past the banner's two-second tap guard
            ArrayList<View> picture = new ArrayList<>();
            bannerView.findViewsWithText(picture, "Weekend quiz", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            while (Shadows.shadowOf(activity).getNextStartedActivity() != null) { // what the main screen started
            }
            picture.get(0).performClick();

            Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
            String url = page.getStringExtra("home_feedback_url");
            assertTrue(url, url.startsWith("http://promo.example/quiz?time="));
            assertFalse(url, url.contains("token="));
        } finally {
            SignIn.out(app);
        }
    }
}
