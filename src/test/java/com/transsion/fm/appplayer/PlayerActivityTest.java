package com.transsion.fm.appplayer;

import static com.daldalia.xradio.PlayingAudioTrack.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.MultiLambda;

import com.blankj.utilcode.util.GsonUtils;
import com.daldalia.xradio.AlbumPlayback;
import com.daldalia.xradio.PlayingAudioTrack;
import com.daldalia.xradio.ScreenText;
import com.therouter.InnerTheRouterTrojan;
import com.therouter.TheRouterTrojan;
import com.therouter.router.RouteMapKt;
import com.transsion.audio.floating.floatingview.FloatingViewManager;
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry;
import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.base.deps.player.data.PlayerSubject;
import com.transsion.base.download.constant.DownloadState;
import com.transsion.fm.ad.AdLoadState;
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper;
import com.transsion.fm.appplayer.ad.AudioPlayerAdData;
import com.transsion.fm.appplayer.ad.AudioPlayerAdManager;
import com.transsion.fm.appplayer.dialog.PlayerDownloadUtils;
import com.transsion.fm.download.JalvaRelManager;
import com.transsion.fm.download.api.JalvaRelBean;
import com.transsion.fm.appplayer.model.SwipePageModel;
import com.transsion.fm.ad.soundsdownloading.SoundDownloadingFrom;
import com.transsion.fm.ad.soundsdownloading.SoundDownloadingWithAdDialog;
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog;
import com.transsion.fm.appplayer.dialog.AppAudioDetailDialog;
import com.transsion.fm.appplayer.dialog.AppAudioListDialog;
import com.transsion.fm.appplayer.dialog.AppSleepTimerDialog;
import com.transsion.fm.appplayer.vm.BasePlayerViewModel;
import com.transsion.fm.radio.detail.activity.ScheduleActivity;
import com.transsion.fm.ugc.publish.profile.UGCProfileActivity;

import ads.helper.DownloadStateStore;
import app.timer.SwipeAdapter;

import java.time.Duration;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * An album's episode plays through the player page; opened on a radio, the page shows the programme on air and the
 * sleep timer's time left.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * A page that played leaves its sound with the floating player and the process-wide playback registry, from
     * which later tests' pages would restore it (and connect to the media service, which has no binder here).
     */
    @After
    public void tearDown() {
        AlbumPlayback.clear();
    }

    /**
     * An album's episode played from its row on the album page opens /player/play, which plays its sound from the
     * content server: it reaches playing and its position moves; the media buttons (the media session's receiver)
     * pause and resume it, and the floating player holds what plays.
     */
    @Test
    @Config(shadows = PlayingAudioTrack.class)
    public void playsTheAlbumsEpisodeAndTheMediaButtonsControlIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView rows = AlbumPlayback.openAlbum(app);
        rows.getChildAt(0).findViewById(com.transsion.fm.album.detail.R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();

        waitUntil(() -> GlobalAudioPlayer.isPlaying() && position() > 0);
        assertEquals("11", GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId());
        assertTrue(GlobalAudioPlayer.INSTANCE.getPlayer().getCurrentSource().getUrl().endsWith("/audio/fm/11.wav"));
        long before = position();
        waitUntil(() -> position() > before + 500);
        assertEquals("Monday headlines", FloatingViewManager.mediaItem.getTitle());

        ImageView playButton = player.findViewById(com.transsion.fm.player.R.id.btn_play_pause);
        mediaButton(app, KeyEvent.KEYCODE_MEDIA_PAUSE);
        waitUntil(() -> !GlobalAudioPlayer.isPlaying());
        long paused = position();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(position() < paused + 200); // a second later it has not gone on
        waitUntil(() -> icon(playButton) == com.transsion.base.player.R.drawable.player_ic_play); // the page offers play
        mediaButton(app, KeyEvent.KEYCODE_MEDIA_PLAY);
        waitUntil(() -> GlobalAudioPlayer.isPlaying() && position() > paused);
        waitUntil(() -> icon(playButton) == com.transsion.base.player.R.drawable.player_ic_pause);

        mediaButton(app, KeyEvent.KEYCODE_MEDIA_NEXT); // the album's next episode
        waitUntil(() -> "12".equals(GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId()) && GlobalAudioPlayer.isPlaying());
        assertTrue(GlobalAudioPlayer.INSTANCE.getPlayer().getCurrentSource().getUrl().endsWith("/audio/fm/12.wav"));
        // The page's play list shows the album's episodes; the first one tapped plays again.
        player.findViewById(com.transsion.fm.player.R.id.player_btn_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppAudioListDialog list = (AppAudioListDialog) player.getSupportFragmentManager().findFragmentByTag("audio_list");
        String listed = ScreenText.waitFor(list.getDialog().getWindow().getDecorView(), "Monday headlines", "Tuesday headlines");
        assertTrue(listed, listed.contains("Monday headlines") && listed.contains("Tuesday headlines"));
        RecyclerView listRows = list.getDialog().findViewById(com.transsion.fm.player.R.id.audioRecyclerView);
        listRows.getChildAt(0).performClick();
        waitUntil(() -> "11".equals(GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId()) && GlobalAudioPlayer.isPlaying());
        // Its download button opens the album's download sheet, which lists the episodes to pick.
        list.getDialog().findViewById(com.transsion.fm.player.R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SoundDownloadDialog sheet = (SoundDownloadDialog) player.getSupportFragmentManager().findFragmentByTag("/home/content_player");
        String offered = ScreenText.waitFor(sheet.getDialog().getWindow().getDecorView(), "Monday headlines", "Tuesday headlines");
        assertTrue(offered, offered.contains("Monday headlines") && offered.contains("Tuesday headlines"));
        sheet.dismiss();
        list.dismiss();
    }

    private static int icon(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The sleep timer set from a radio's page: the page shows the time left under the timer button, counting down,
     * and hides it once the timer is turned off.
     */
    @Test
    public void theSleepTimerSetOnThePageCountsDownThere() throws Exception {
        PlayerActivity activity = openHarbourFm(false);
        ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Harbour FM");
        TextView left = activity.findViewById(com.transsion.fm.player.R.id.player_tv_timer);

        pickSleepTimer(activity, 1); // 10 mins
        for (int i = 0; i < 100 && !left.getText().toString().startsWith("09:5"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(View.VISIBLE, left.getVisibility());
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("09:5"));

        pickSleepTimer(activity, 0); // OFF
        assertEquals(View.GONE, left.getVisibility());
    }

    private static void pickSleepTimer(PlayerActivity activity, int row) {
        activity.findViewById(com.transsion.fm.player.R.id.player_btn_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppSleepTimerDialog timer = (AppSleepTimerDialog) activity.getSupportFragmentManager().findFragmentByTag("sleep_timer");
        RecyclerView rows = timer.getDialog().findViewById(com.transsion.fm.player.R.id.timerOptionsRecyclerView);
        ScreenText.of(timer.getDialog().getWindow().getDecorView());
        rows.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        timer.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long position() {
        return GlobalAudioPlayer.INSTANCE.getPlayer().getCurrentPosition();
    }

    private static void mediaButton(Application app, int key) {
        new com.transsion.audio.floating.mediasession.MusicIntentReceiver().onReceive(app,
                new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
    }

    /** Online, a sound the server doesn't hold can't play: the failure the view model posts reaches the user as a toast. */
    @Test
    public void showsThePlayFailureTheViewModelPosts() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        PlayerActivity activity = open();

        ((BasePlayerViewModel) activity.getPlayerVM()).setMuted(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        String expected = activity.getString(com.transsion.fm.player.R.string.player_audio_play_failed);
        StringBuilder windows = new StringBuilder();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            windows.append(ScreenText.of(global.getRootView(name)));
        }
        assertTrue(windows.toString(), windows.toString().contains(expected));
    }

    /**
     * On a radio's page, the programme on air now (from the radio's timetable on the server) shows under its name;
     * tapped, it opens the radio's schedule.
     */
    @Test
    public void showsTheRadiosProgrammeOnAirWhichOpensTheSchedule() throws Exception {
        PlayerActivity activity = openHarbourFm(false);

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Harbour Nights");
        assertTrue(text, text.contains("Harbour Nights"));
        TextView title = activity.findViewById(com.transsion.fm.player.R.id.player_tv_schedule_title);
        assertEquals(text, "Harbour Nights", title.getText().toString());
        View programme = activity.findViewById(com.transsion.fm.player.R.id.player_schedule_root);
        assertEquals(View.VISIBLE, programme.getVisibility());

        programme.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent schedule = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("r-7", schedule.getStringExtra("subject_id"));
    }

    /**
     * With recommendations on, the page shown last asks the server what to play after its radio: the recommended
     * radio becomes the next page, drawn when the player moves on to it.
     */
    @Test
    public void theRadioRecommendedAfterThisOneIsTheNextPage() throws Exception {
        PlayerActivity activity = openHarbourFm(true);
        RecyclerView pages = activity.getBinding().playerRecyclerView;
        List<SwipePageModel> shown = ((SwipeAdapter) pages.getAdapter()).getItems();
        for (int i = 0; i < 200 && shown.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("511", shown.get(1).getId());

        pages.scrollToPosition(1);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Coastline 98.1");
        assertTrue(text, text.contains("Coastline 98.1"));
    }

    /** A radio the server knows nothing of: the page offers a retry instead of playing. */
    @Test
    public void offersARetryWhenTheRadioIsUnknown() throws Exception {
        String radio = "{\"soundId\":\"r-404\",\"soundType\":2,\"title\":\"Lost FM\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("subjectId", "r-404")
                .putExtra("subjectJson", radio)
                .putExtra("sceneParams", "{\"verticalEnabled\":false,\"horizontalEnabled\":true,\"recommendEnabled\":false}");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        String retry = activity.getString(com.transsion.base.widgets.R.string.base_error_retry);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, retry);
        assertTrue(text, text.contains(retry));
    }

    /**
     * The page's "detail" button opens the episode's detail sheet, whose uploader row opens that uploader's creator
     * page.
     */
    @Test
    public void theDetailSheetsUploaderOpensTheUploadersPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlbumPlayback.bind(app); // the router the creator page opens through
        PlayerActivity player = open();
        BasePlayerViewModel model = (BasePlayerViewModel) player.getPlayerVM();
        for (int i = 0; i < 100 && (model.currentPageModel() == null || model.currentPageModel().currentSubject() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        player.findViewById(com.transsion.fm.player.R.id.player_btn_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppAudioDetailDialog detail = (AppAudioDetailDialog) player.getSupportFragmentManager().findFragmentByTag("audio_detail");
        View uploader = detail.getDialog().findViewById(com.transsion.fm.player.R.id.ll_uploader);
        String shown = ScreenText.waitFor(uploader, "Story House"); // the sound's details from the server
        assertTrue(shown, shown.contains("Story House"));
        uploader.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UGCProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u-12", profile.getStringExtra("profileUploaderId"));
        assertEquals("Story House", profile.getStringExtra("profileNickname"));
    }

    /**
     * A sound the page downloads (as its download button starts it): once its file is in, the page keeps it as
     * downloaded, not as removed.
     */
    @Test
    public void aSoundThePageDownloadsIsKeptAsDownloaded() throws Exception {
        PlayerActivity activity = open();
        PlayerSubject subject = GsonUtils.fromJson("{\"soundId\":\"dl-12\",\"soundType\":1,\"title\":\"Tuesday headlines\","
                + "\"resources\":{\"audioList\":[{\"url\":\"" + System.getProperty("fm.server.url") + "/audio/fm/12.wav\"}]}}",
                PlayerSubject.class);
        ((JalvaRelManager) PlayerDownloadUtils.INSTANCE.getJalvaRelManager()).init();
        PlayerDownloadUtils.INSTANCE.startDownload(activity, subject, new MultiLambda(6), null);

        DownloadState state = null;
        for (int i = 0; i < 200 && state != DownloadState.COMPLETED && state != DownloadState.REMOVED; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            state = DownloadStateStore.INSTANCE.getSnapshotFlows().get("dl-12").getValue().getState();
        }
        assertEquals(DownloadState.COMPLETED, state);

        // The download is removed again, so that the download pages of later tests don't list it.
        JalvaRelManager manager = (JalvaRelManager) PlayerDownloadUtils.INSTANCE.getJalvaRelManager();
        List<JalvaRelBean> kept = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, next) -> manager.getAllDownloadList(next));
        boolean[] removed = {false};
        manager.removeDownload(kept, ok -> {
            removed[0] = true;
            return Unit.INSTANCE;
        });
        waitUntil(() -> removed[0]);
    }

    /** Closing the page destroys the native ads its pages had loaded. */
    @Test
    public void closingThePageDestroysTheAdsItsPagesLoaded() {
        ActivityController<PlayerActivity> page = Robolectric.buildActivity(PlayerActivity.class, intent()).setup();
        CommonNativeAdHelper helper = new CommonNativeAdHelper("FmAudioPlayerScene", LifecycleOwnerKt.getLifecycleScope(page.get()));
        helper.isLoaded = true;
        AudioPlayerAdData ad = new AudioPlayerAdData();
        ad.setAdLoadState(AdLoadState.SUCCEED);
        ad.setAdHelper(helper);
        AudioPlayerAdManager.INSTANCE.getAdDataMap().put("21", ad);

        page.pause().stop().destroy();
        assertFalse(helper.isLoaded);
    }

    /**
     * The ad sheet that the download sheet shows over the player page while episodes download is the player's
     * variant: its player part shows and its album page part is hidden.
     */
    @Test
    public void theDownloadAdSheetOverThePlayerShowsThePlayersPart() {
        PlayerActivity player = open();
        SoundDownloadingWithAdDialog sheet = new SoundDownloadingWithAdDialog(SoundDownloadingFrom.AUDIO_PLAYER);
        sheet.showSafely(player, "SoundDownloadingWithAdDialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sheet.getBinding().audioPlayerView.getVisibility());
        assertEquals(View.INVISIBLE, sheet.getBinding().albumDetailView.getVisibility());
    }

    /** The page opened on radio r-7 (Harbour FM), swiping up and recommending more, or neither. */
    private static PlayerActivity openHarbourFm(boolean recommend) throws InterruptedException {
        AlbumPlayback.bind(RuntimeEnvironment.getApplication()); // the radio page connects to the media service
        String radio = "{\"soundId\":\"r-7\",\"soundType\":2,\"title\":\"Harbour FM\","
                + "\"resources\":{\"radioList\":[{\"url\":\"http://127.0.0.1:9/live/r-7.m3u8\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("subjectId", "r-7")
                .putExtra("subjectJson", radio)
                .putExtra("sceneParams", "{\"verticalEnabled\":" + recommend + ",\"horizontalEnabled\":true,\"recommendEnabled\":"
                        + recommend + "}");
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static PlayerActivity open() {
        return Robolectric.buildActivity(PlayerActivity.class, intent()).setup().get();
    }

    private static Intent intent() {
        // Album 2's episode, whose sound the content server doesn't hold.
        String subject = "{\"subjectId\":\"21\",\"soundId\":\"21\",\"subjectType\":1,\"title\":\"The lighthouse keeper\","
                + "\"audioList\":[{\"url\":\"" + System.getProperty("fm.server.url") + "/audio/gone/21.wav\"}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("subjectId", "21")
                .putExtra("subjectJson", subject)
                .putExtra("sceneParams", "{\"scene\":\"scene_system_ui\",\"verticalEnabled\":false,"
                        + "\"horizontalEnabled\":true,\"recommendEnabled\":false,\"horizontalLoop\":true,\"horizontalOverflow\":false}");
        return intent;
    }
}
