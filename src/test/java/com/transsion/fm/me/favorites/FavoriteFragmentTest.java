/*
 * Opens the favourites activity, waits for its episode list, finds the FavoriteFragment among the
 * activity's fragments, and drives edit mode through the page's own fields and methods. A row's
 * checkbox is found by walking the view tree for a RecyclerView child that shows the title. The
 * delete is confirmed in a TRDialog child fragment, and the list is polled until the title is
 * gone. A fresh activity then shows whether the deletion held in the data the page loads, not just
 * on the screen.
 */
package com.transsion.fm.me.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.ScreenText;
import com.transsion.base.widgets.dialog.TRDialog;
import com.transsion.fm.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The favourites page's edit mode: "edit favourite" title and the delete bar (delete disabled until a
 * row is picked); a picked episode deleted through the confirm dialog leaves the list, and the page
 * opened again doesn't list it either.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    @Test
    public void editModeDeletesThePickedFavourite() throws Exception {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        String text = ScreenText.waitFor(screen, "The lighthouse keeper");
        assertTrue(text, text.contains("The lighthouse keeper"));
        FavoriteFragment page = null;
        // The loop keeps the last match; this only matters if more than one FavoriteFragment is
        // added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavoriteFragment) {
                page = (FavoriteFragment) f;
            }
        }
        assertNotNull(page);
        // The pager hands the page its current tab 200 ms after the tab is selected (once laid out).
        for (int i = 0; i < 3; i++) {
            // Each round reads the screen and then moves the clock 300 ms, so three rounds pass
            // the 200 ms hand-off even if the first layout comes late.
            ScreenText.of(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotNull(page.getTabFragment());

        // Attaching the tab runs the title's toggle once, so the page may already be in edit mode.
        if (!page.editMode) {
            // setTitleEditLayout toggles, so calling it while editMode is already true would leave
            // edit mode. That is the reason for the guard.
            page.setTitleEditLayout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.editMode);
        assertEquals(activity.getString(R.string.favorite_edit_favorite),
                page.getBinding().favoriteTitleLayout.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, page.getBinding().favoriteBottomLinear.getVisibility());
        // No row is picked yet, so the delete button starts disabled.
        assertFalse(page.getBinding().favoriteEditConfirm.isEnabled());

        ScreenText.of(screen);
        CheckBox pick = checkBoxOfRow(screen, "The lighthouse keeper");
        assertNotNull(pick);
        pick.setChecked(true);
        page.getBinding().favoriteEditConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TRDialog dialog = null;
        // The confirm dialog is a child fragment of the page, so it is looked up in the page's
        // child fragment manager rather than the activity's.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof TRDialog) {
                dialog = (TRDialog) f;
            }
        }
        assertNotNull(dialog);
        // tv_right is the dialog button that goes on with the delete.
        dialog.requireView().findViewById(com.transsion.base.widgets.R.id.tv_right).performClick();
        // The title leaves the list only after the delete completes, so the screen is read again
        // for up to 100 rounds of 50 ms, about 5 s.
        for (int i = 0; i < 100 && ScreenText.of(screen).contains("The lighthouse keeper"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ScreenText.of(screen).contains("The lighthouse keeper"));

        // A new activity loads its list again. The title has to be absent there too, which shows
        // the delete went beyond the first page's adapter.
        FavoriteActivity again = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        text = ScreenText.waitFor(again.getWindow().getDecorView(), "Monday headlines");
        assertTrue(text, text.contains("Monday headlines"));
        assertFalse(text, text.contains("The lighthouse keeper"));
    }

    /** The edit checkbox of the innermost list row that shows the title. */
    private static CheckBox checkBoxOfRow(View view, String title) {
        // Depth first: children are searched before the group itself, so the innermost matching
        // row wins over an ancestor that also holds the checkbox id and the title.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = checkBoxOfRow(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
            CheckBox box = group.findViewById(R.id.favorite_item_checkbox);
            // A group counts as a row only if it is a direct child of a RecyclerView and shows the
            // exact title somewhere inside. This skips the list itself and rows for other titles.
            if (box != null && group.getParent() instanceof androidx.recyclerview.widget.RecyclerView && holds(group, title)) {
                return box;
            }
        }
        return null;
    }

    /**
     * True when this view or any descendant is a TextView whose whole text equals the title.
     * contentEquals compares against the CharSequence, so styled text matches too, while a partial
     * match gives false.
     */
    private static boolean holds(View view, String title) {
        if (view instanceof TextView) {
            return title.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }
}
