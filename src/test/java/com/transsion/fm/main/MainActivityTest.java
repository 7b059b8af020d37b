package com.transsion.fm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.daldalia.xradio.PlayingAudioTrack;
import com.tencent.mmkv.MMKV;
import com.transsion.audio.floating.floatingview.FloatingViewManager;
import com.transsion.base.deps.dialog.CompletedState;
import com.transsion.fm.ad.splashad.FmSplashAdHelper;
import com.transsion.player.mediasession.MediaItem;
import com.transsion.fm.deeplink.DeeplinkActivity;
import com.transsion.fm.deeplink.helper.InstallReferrerStore;
import com.transsion.push.utils.PushPrefsUtils;

import java.util.Arrays;
import kotlinx.coroutines.Job;
import java.util.concurrent.TimeUnit;

import com.daldalia.xradio.ScreenText;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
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
import org.robolectric.shadows.ShadowDialog;

import adloading.SplashAdLoader;
import app.media4.MmkvProvider;
import floating.view.state.FloatingViewExtraData;
import storage.PrefsStore;

/**
 * A route delivered to the running main screen (bottomTab extra) switches its bottom tab (the server's tabs); opened
 * by its deep link, the screen's first idle pass asks for the notification permission and checks the install referrer.
 */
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

    /**
     * On a fresh install, the main screen opened by its deep link asks for the notification permission once the
     * privacy consent is given (the start's dialog task, through the push module's PushNoticeHelper), and checks the
     * install referrer through InstallReferrerChecker, which keeps the referrer client's answer so later starts don't
     * ask again.
     */
    @Test
    public void linkStartAsksForNotificationsAndChecksTheInstallReferrer() throws Exception {
        MmkvProvider.getMmkv().removeValueForKey("key_app_tab_v2");
        MMKV push = PushPrefsUtils.prefs();
        push.removeValueForKey("key_notification_permission_app_start_last_time");
        push.removeValueForKey("key_notice_permission_app_start_limit_time");
        MMKV referrer = (MMKV) InstallReferrerStore.mmkvDelegate.getValue();
        referrer.removeValueForKey("K_INSTALL_REFERRER");
        // On Android 13 and later, an app's notifications are off until the user allows them.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fmraido://com.daldalia.xradio?type=/main/tab"));
        DeeplinkActivity deeplink = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(deeplink).getNextStartedActivity()).setup().get();
        // The start's first dialog is the privacy consent; the user agrees.
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(com.transsion.transsion_gdpr.R.id.mbtnOk) == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowDialog.getLatestDialog().findViewById(com.transsion.transsion_gdpr.R.id.mbtnOk).performClick();
        // Then the notification-permission task asks the system for the permission.
        Intent request = null;
        for (int i = 0; i < 200 && (request == null || referrer.getString("K_INSTALL_REFERRER", null) == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                request = started;
            }
        }

        assertEquals("notification_permission", main.getDialogManager().getActiveTask().getValue().getTag());
        assertTrue(String.valueOf(request), request != null && Arrays.asList(request.getStringArrayExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")).contains(Manifest.permission.POST_NOTIFICATIONS));
        // No Play Store here: the referrer client's setup answers FEATURE_NOT_SUPPORTED (2), which is kept.
        assertEquals("2", referrer.getString("K_INSTALL_REFERRER", null));
    }

    /**
     * With the privacy consent given and a sound in the floating player, the main screen (on its first bottom tab, not
     * the FM one) shows the floating player when the user comes back to it.
     */
    @Test
    public void afterConsentTheFloatingPlayerShows() throws Exception {
        boolean enabled = FloatingViewManager.enabled;
        boolean agreed = PrefsStore.getInstance().getBoolean("gdpr_user_agreed", false);
        PrefsStore.getInstance().putBoolean("gdpr_user_agreed", true);
        MmkvProvider.getMmkv().removeValueForKey("key_app_tab_v2");
        MediaItem item = new MediaItem();
        item.setTitle("Monday headlines");
        FloatingViewManager.mediaItem = item;
        FloatingViewManager.extraData = new FloatingViewExtraData(null, 1, 1, null, null, null, null, null, "1",
                "Morning news", null, 2, false, null, null, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        String id = String.valueOf(activity.hashCode());
        try {
            // The start settles: its dialogs are done and its splash ad's load is over. No ad source here has an ad,
            // and a failed load keeps the floating player away; as where the ad loaded, that failure is undone.
            PlayingAudioTrack.waitUntil(() -> !activity.getViewModel().getLoadingState().getValue()
                    && activity.getDialogManager().getState().getValue() instanceof CompletedState);
            activity.getViewModel().getHasFailed().setValue(false);
            controller.pause().resume();
            PlayingAudioTrack.waitUntil(() -> FloatingViewManager.INSTANCE.findView(id) != null);
            String screen = ScreenText.waitFor(activity.getWindow().getDecorView(), "Monday headlines");
            assertTrue(screen, screen.contains("Monday headlines"));
        } finally {
            FloatingViewManager.INSTANCE.dismissView(id);
            FloatingViewManager.mediaItem = null;
            FloatingViewManager.extraData = null;
            FloatingViewManager.enabled = enabled;
            PrefsStore.getInstance().putBoolean("gdpr_user_agreed", agreed);
        }
    }

    /**
     * The screen's splash ad loaded again while a load is still pending (as when the screen is made anew and keeps its
     * view model): the earlier load's timeout is cancelled and its loader released, so neither ends the new load.
     */
    @Test
    public void splashAdLoadedAgainDropsThePendingLoad() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        FmSplashAdHelper helper = (FmSplashAdHelper) activity.getViewModel().getLazyApi().getValue();
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
        try {
            // The loads run on a background thread; their ad rounds wait on the main looper, which stays still here.
            helper.loadAd(scope, helper.listener);
            for (int i = 0; i < 2000 && helper.loadJob == null; i++) {
                Thread.sleep(10);
            }
            Job firstTimeout = helper.loadJob;
            SplashAdLoader firstLoader = helper.loader;
            helper.loadAd(scope, helper.listener);
            for (int i = 0; i < 2000 && (helper.loadJob == null || helper.loadJob == firstTimeout); i++) {
                Thread.sleep(10);
            }
            assertTrue(firstTimeout.isCancelled());
            assertNull(firstLoader.getBiddingListener());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
