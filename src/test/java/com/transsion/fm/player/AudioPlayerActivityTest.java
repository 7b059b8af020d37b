package com.transsion.fm.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.AlbumPlayback;
import com.daldalia.xradio.ScreenText;
import com.transsion.base.deps.player.GlobalTimer;
import com.transsion.base.deps.player.TimerData;
import com.transsion.base.deps.player.data.PlayerSubject;
import com.transsion.fm.player.api.PageItemData;
import com.transsion.fm.player.core.PageManager;
import com.transsion.fm.player.dialog.SleepTimerDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The audio player opened with a subject (the player service's "subjectJson" argument) shows that sound; on a radio's
 * page its timer icon sets the sleep timer.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    private ActivityController<AudioPlayerActivity> screen;

    /**
     * The sleep timer runs on its own clock; what a test started stops with it, and its screen closes, so that the
     * player hooks the screen set leave with it.
     */
    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        for (TimerData timer : GlobalTimer.INSTANCE.getTimers().values()) {
            timer.job.cancel(null);
        }
        GlobalTimer.INSTANCE.getTimers().clear();
        AlbumPlayback.clear();
    }

    @Test
    public void showsTheSubjectItWasOpenedWith() throws Exception {
        String subject = "{\"subjectId\":\"s-202\",\"subjectType\":1,\"title\":\"Evening Tales: Lanterns\","
                + "\"belongToAlbum\":{\"albumId\":\"a-9\"}}";
        AudioPlayerActivity activity = open(subject, "s-202");

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Evening Tales: Lanterns");
        assertTrue(text, text.contains("Evening Tales: Lanterns"));
    }

    /**
     * A radio's page: the timer icon opens the sleep timer; the duration tapped becomes the checked row, shows its
     * time left and starts counting down, and the page's timer shows the time left too.
     */
    @Test
    public void theRadioPagesTimerIconSetsTheSleepTimer() throws Exception {
        String radio = "{\"subjectId\":\"r-7\",\"soundId\":\"r-7\",\"subjectType\":2,\"title\":\"Harbour FM\"}";
        AudioPlayerActivity activity = open(radio, "r-7");
        for (int i = 0; i < 200 && activity.findViewById(R.id.iv_timer_time) == null; i++) { // the radio's page is bound
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            ScreenText.of(activity.getWindow().getDecorView()); // the pager lays the page out
        }

        activity.findViewById(R.id.iv_timer_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SleepTimerDialog timer = (SleepTimerDialog) activity.getSupportFragmentManager().findFragmentByTag("DOWNLOAD");
        View sheet = timer.getDialog().getWindow().getDecorView();
        String offered = ScreenText.of(sheet);
        assertTrue(offered, offered.contains("OFF") && offered.contains("10 mins") && offered.contains("90 mins"));
        RecyclerView rows = timer.getDialog().findViewById(R.id.timerOptionsRecyclerView);
        assertTrue(checked(rows, 0));

        rows.getChildAt(1).performClick(); // 10 mins
        String left = "";
        for (int i = 0; i < 100 && !left.startsWith("00:09:5"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            ScreenText.of(sheet);
            left = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_countdown_timer)).getText().toString();
        }
        assertTrue(checked(rows, 1));
        assertFalse(checked(rows, 0));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.tv_countdown_timer).getVisibility());
        assertTrue(left, left.startsWith("00:09:5"));
        TextView pageTimer = activity.findViewById(R.id.tv_timer);
        assertTrue(pageTimer.getText().toString(), pageTimer.isShown() && pageTimer.getText().toString().startsWith("00:09:5"));
    }

    /**
     * With two pages looping, the page shown sits at an adapter position far from its index; replaced in place (as
     * when its sound's details come in), it shows the new sound.
     */
    @Test
    public void theShownPageReplacedWhileThePagesLoopShowsTheNewSound() throws Exception {
        String subject = "{\"subjectId\":\"s-202\",\"subjectType\":1,\"title\":\"Evening Tales: Lanterns\","
                + "\"belongToAlbum\":{\"albumId\":\"a-9\"}}";
        AudioPlayerActivity activity = open(subject, "s-202");
        View screenView = activity.getWindow().getDecorView();
        ScreenText.waitFor(screenView, 100, "Evening Tales: Lanterns");
        PageManager pages = activity.getDelegate().getPlayerHelper();
        PageItemData shown = pages.getCurrentPage();
        pages.getPages().add(page("s-203", "Evening Tales: Embers", shown));
        pages.getPageAdapter().setPages(pages.getPages(), true);
        pages.selectPage(0);
        ScreenText.waitFor(screenView, 100, "Evening Tales: Lanterns");

        pages.replacePage(page("s-202", "Evening Tales: Fireflies", shown));
        String text = ScreenText.waitFor(screenView, 100, "Evening Tales: Fireflies");
        assertTrue(text, text.contains("Evening Tales: Fireflies"));
    }

    private static PageItemData page(String id, String title, PageItemData like) {
        PlayerSubject sound = new PlayerSubject();
        sound.setSubjectId(id);
        sound.setTitle(title);
        return new PageItemData(sound, 1, like.getAlbumId(), id, null, null, null, true, false, false, null, null);
    }

    private static boolean checked(RecyclerView rows, int row) {
        return ((CompoundButton) rows.getChildAt(row).findViewById(R.id.timerOptionIcon)).isChecked();
    }

    private AudioPlayerActivity open(String subjectJson, String subjectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class)
                .putExtra("subjectJson", subjectJson)
                .putExtra("subjectId", subjectId)
                .putExtra("from", "album_detail");
        screen = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup();
        return screen.get();
    }
}
