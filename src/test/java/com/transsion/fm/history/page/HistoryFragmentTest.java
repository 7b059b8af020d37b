package com.transsion.fm.history.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.transsion.baseui.resource.R;
import com.transsion.fm.history.tab.HistoryTabFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The history manager's edit mode: "edit history" title and the delete bar (delete disabled until a
 * row is picked); the title bar's close button goes back to the "history" title without the bar. The
 * tab's record count is mirrored into the title by one collector, however often edit mode is left.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    @Test
    public void editModeShowsTheDeleteBarAndCloseLeavesIt() {
        HistoryFragment page = openPage();
        AppCompatActivity host = (AppCompatActivity) page.requireActivity();
        shadowOf(Looper.getMainLooper()).idle();

        page.setTitleEditLayout();
        assertTrue(page.editMode);
        assertEquals(host.getString(com.transsion.fm.history.R.string.history_edit_history),
                page.getBinding().titleLayout.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, page.getBinding().bottomLayout.getVisibility());
        assertFalse(page.getBinding().editConfirm.isEnabled());

        page.getBinding().titleLayout.getBackView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.editMode);
        assertEquals(View.GONE, page.getBinding().bottomLayout.getVisibility());
        assertEquals(host.getString(R.string.common_history),
                page.getBinding().titleLayout.getTitleView().getText().toString());
    }

    @Test
    public void leavingEditModeAgainKeepsOneCountCollector() {
        HistoryFragment page = openPage();
        page.getBinding().viewPager.setCurrentItem(1, false);
        // The selected tab is attached 200 ms after the page change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        HistoryTabFragment tab = page.tabFragment;
        assertNotNull(tab);

        for (int i = 0; i < 2; i++) {
            page.setTitleEditLayout();
            page.setTitleEditLayout();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.getItemCountFlow().getSubscriptionCount().getValue().intValue());
    }

    private static HistoryFragment openPage() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        HistoryFragment page = new HistoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }
}
