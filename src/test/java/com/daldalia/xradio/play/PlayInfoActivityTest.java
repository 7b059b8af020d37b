package com.daldalia.xradio.play;

import static com.daldalia.xradio.PlayingAudioTrack.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.PlayingAudioTrack;
import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.SignIn;
import com.daldalia.xradio.StartTest;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.area.LocalData;
import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.onlineradio.activity.OnlinePlayInfoActivityTest;
import com.transsion.bean.LiveStreamInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ClickUtils;
import unnamed.PlayPagerAdapter;
import unnamed.PlaylistManager;

/** An episode played from the home tab's list, on the episode player and in the player's notification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartTest.LenientAudioManager.class, PlayingAudioTrack.class})
public class PlayInfoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws ReflectiveOperationException {
        PlayManager.getInstance(app).release();
        // The queue's current item outlives the test (the mini player of later screens would show it).
        Field queue = PlaylistManager.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    /**
     * Tapped in the home tab's "Latest episodes", an episode plays from the content server's address and opens the
     * episode player; its time moves, the play button pauses it, next goes on to the list's next episode (whose
     * sound the server doesn't hold: the player's failure toast) and previous comes back to it; the main screen
     * leaving the front puts it in the player service's notification.
     */
    @Test
    public void playsAnEpisodeTappedOnTheHomeTab() throws Exception {
        AreaDataTool.Companion.setStaticLocalData(new LocalData("NG", true, new ArrayList<>(), 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = main.get().getWindow().getDecorView();
        ScreenText.waitFor(home, "Latest episodes", "Monday headlines");
        ArrayList<View> rows = new ArrayList<>();
        home.findViewsWithText(rows, "Monday headlines", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PlayInfoActivity.class.getName(), open.getComponent().getClassName());
        main.pause().stop(); // the episode player comes to the front
        PlayInfoActivity player = Robolectric.buildActivity(PlayInfoActivity.class, open).setup().get();
        PlayManager playManager = PlayManager.getInstance(app);

        waitUntil(() -> playManager.isPlaying() && playManager.getCurrentPosition() > 0);
        assertTrue(playManager.getEngine().getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/audio/item/11.wav"));
        TextView time = player.findViewById(R.id.tv_playing_time);
        String shown = time.getText().toString();
        waitUntil(() -> !time.getText().toString().equals(shown));
        String page = ScreenText.waitFor(player.getWindow().getDecorView(), "Monday headlines", "Morning Talk", "17");
        assertTrue(page, page.contains("Monday headlines") && page.contains("Morning Talk"));
        assertEquals("17", ((TextView) player.findViewById(R.id.tv_like_count)).getText().toString()); // the server's like count
        View notified = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Monday headlines", ((TextView) notified.findViewById(R.id.new_playing_notification_title)).getText().toString());
        assertEquals("Morning Talk", ((TextView) notified.findViewById(R.id.new_playing_notification_content)).getText().toString());

        click(player, R.id.img_play);
        waitUntil(() -> playManager.isPaused() && !playManager.getEngine().isPlaying());
        long paused = playManager.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(playManager.getCurrentPosition() < paused + 200);

        click(player, R.id.btn_next);
        waitUntil(playManager::isError);
        assertTrue(playManager.getEngine().getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/audio/gone/21.wav"));
        assertEquals(player.getString(R.string.failed_connect_toast_message), ShadowToast.getTextOfLatestToast());

        click(player, R.id.btn_prevstation);
        waitUntil(() -> playManager.isPlaying() && playManager.getCurrentPosition() > 0);
        assertTrue(playManager.getEngine().getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/audio/item/11.wav"));
    }

    /**
     * Signed in, a station on the play page shows its favourite state once its like count is answered; tapped, it is
     * kept on the server (a reopened page draws it favoured), tapped again it is dropped.
     */
    @Test
    public void aStationIsFavouredAndUnfavouredOnThePlayPage() throws Exception {
        SignIn.as(app, "palm-open-34");
        try {
            LiveStreamInfo station = OnlinePlayInfoActivityTest.currentStation();
            Intent open = new Intent(app, PlayInfoActivity.class).putExtra("intent_key_play_info", station);
            ActivityController<PlayInfoActivity> first = Robolectric.buildActivity(PlayInfoActivity.class, open).setup();
            PlayInfoActivity player = first.get();
            waitUntil(() -> drawnLike(player) == R.drawable.ic_unlike); // the server's check: not favoured yet
            click(player, R.id.img_like);
            waitUntil(() -> !player.likeSyncPending);
            first.pause().stop(); // each page leaves the front (and the player's listeners) for the next

            ActivityController<PlayInfoActivity> second = Robolectric.buildActivity(PlayInfoActivity.class, open).setup();
            PlayInfoActivity again = second.get();
            waitUntil(() -> drawnLike(again) == R.drawable.ic_like);
            click(again, R.id.img_like);
            assertEquals(R.drawable.ic_unlike, drawnLike(again));
            waitUntil(() -> !again.likeSyncPending);
            second.pause().stop();

            ActivityController<PlayInfoActivity> last = Robolectric.buildActivity(PlayInfoActivity.class, open).setup();
            waitUntil(() -> drawnLike(last.get()) == R.drawable.ic_unlike);
            assertTrue(last.get().likeButton.isClickable());
            last.pause().stop();
        } finally {
            SignIn.out(app);
        }
    }

    /**
     * With a recommended episode as the queue, the play list's album tab lists its album; an episode played from there
     * (not in the queue) is marked playing in that tab.
     */
    @Test
    public void anEpisodePlayedFromTheAlbumTabIsMarkedPlayingThere() throws Exception {
        LiveStreamInfo monday = new LiveStreamInfo();
        monday.setLive(true);
        monday.setShows(true); // an episode (the list button shows for these)
        monday.setAlbumId(1);
        monday.setAlbumItemId(11);
        monday.setTitle("Monday headlines");
        monday.setResourceUrl(System.getProperty("xradio.api.base") + "/audio/item/11.wav");
        PlaylistManager.getInstance().setPlaylist(Collections.singletonList(monday), new PlaylistBean(1, 0, 6));
        PlaylistManager.getInstance().setCurrentStream(monday);
        PlayInfoActivity player = Robolectric.buildActivity(PlayInfoActivity.class,
                new Intent(app, PlayInfoActivity.class).putExtra("intent_key_play_info", monday)).setup().get();

        click(player, R.id.img_list);
        BaseQuickAdapter<?, ?> album = ((PlayPagerAdapter) ((ViewPager) player.mPlayListPopup.findViewById(R.id.view_pager)).getAdapter()).getAlbumAdapter();
        waitUntil(() -> album.getData().size() == 2); // the server's album 1: Monday and Tuesday headlines
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // no double tap
        // Tuesday's row tapped (the popup's pager has no height under Robolectric, so no row is laid out to click)
        album.getOnItemClickListener().onItemClick(album, album.getRecyclerView(), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((LiveStreamInfo) album.getItem(1)).isPlaying());
    }

    /** A station playing (live, no show) is named in the collapsed view of the player's notification too. */
    @Test
    public void aStationIsNamedInTheNotificationsCollapsedView() {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        service.updateNotification(OnlinePlayInfoActivityTest.currentStation());

        View collapsed = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).contentView.apply(app, new FrameLayout(app));
        assertEquals("Capital News 24", ((TextView) collapsed.findViewById(R.id.new_playing_notification_title)).getText().toString());
    }

    /**
     * With two episodes as the queue, the play list's episode tab sorted the other way round while the first plays,
     * then playback moved to the second: only the second's row shows playing.
     */
    @Test
    public void afterSortingTheEpisodeTabOnlyTheNewlyPlayingRowShowsPlaying() throws Exception {
        LiveStreamInfo monday = episode(11, "Monday headlines");
        LiveStreamInfo tuesday = episode(12, "Tuesday headlines");
        PlaylistManager.getInstance().setPlaylist(java.util.Arrays.asList(monday, tuesday), new PlaylistBean(2, 0, 6));
        PlaylistManager.getInstance().setCurrentStream(monday);
        PlayInfoActivity player = Robolectric.buildActivity(PlayInfoActivity.class,
                new Intent(app, PlayInfoActivity.class).putExtra("intent_key_play_info", monday)).setup().get();
        PlayManager playManager = PlayManager.getInstance(app);

        click(player, R.id.img_list);
        playManager.play(monday, new com.daldalia.xradio.analytics.AnalyticsInfo());
        waitUntil(monday::isPlaying);
        while (ClickUtils.isFastClick()) { // no double tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.mPlayListPopup.findViewById(R.id.iv_sort).performClick(); // Tuesday, Monday
        shadowOf(Looper.getMainLooper()).idle();

        playManager.play(tuesday, new com.daldalia.xradio.analytics.AnalyticsInfo());
        waitUntil(() -> tuesday.isPlaying() && playManager.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(monday.isPlaying());
    }

    private LiveStreamInfo episode(int id, String title) {
        LiveStreamInfo episode = new LiveStreamInfo();
        episode.setLive(true);
        episode.setShows(true);
        episode.setAlbumId(1);
        episode.setAlbumItemId(id);
        episode.setTitle(title);
        episode.setResourceUrl(System.getProperty("xradio.api.base") + "/audio/item/" + id + ".wav");
        return episode;
    }

    private static int drawnLike(PlayInfoActivity player) {
        return player.likeButton.getDrawable() == null ? 0 : shadowOf(player.likeButton.getDrawable()).getCreatedFromResId();
    }

    /** A click a second after the last one (the page ignores quicker ones, an earlier test's last tap too). */
    private static void click(PlayInfoActivity player, int id) {
        while (ClickUtils.isFastClick()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
