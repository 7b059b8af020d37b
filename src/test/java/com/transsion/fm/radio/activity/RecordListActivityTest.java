/*
 * Each test writes 2 KB files into the app's external music "Record/FM" folder with saveRecording,
 * builds the recordings screen with open, and then reads or drives it through its binding, its row
 * views and the main looper. The delete test follows control out of the activity: a row's menu
 * opens in a separate window, listIn finds that window's list, and the chosen item brings up a
 * TRDialog fragment whose buttons decide whether the file goes. Files are written before the
 * activity is built.
 */
package com.transsion.fm.radio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.ScreenText;
import com.transsion.base.widgets.dialog.TRDialog;
import com.transsion.fm.radio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;

/** The FM recordings screen (opened from the radio page's record list button) lists the saved recordings. */
@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    @Test
    public void listsTheSavedRecordings() throws Exception {
        saveRecording("FM_101.3_20261217.aac");
        RecordListActivity activity = open();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "FM_101.3_20261217.aac");
        assertTrue(text, text.contains("FM_101.3_20261217.aac"));
        // saveRecording writes exactly 2048 bytes, so this checks that the row shows the file's
        // size.
        assertTrue(text, text.contains("2048"));
    }

    /** A row's menu "delete" asks first: the recording stays until the user confirms, then its row and file go. */
    @Test
    public void aRowsDeleteAsksFirst() throws Exception {
        File take = saveRecording("FM_95.5_20261218.aac");
        RecordListActivity activity = open();
        View screen = activity.getWindow().getDecorView();
        ScreenText.waitFor(screen, 100, take.getName());

        RecyclerView rows = activity.getBinding().rvRecordList;
        // Rows are matched by their text rather than by position, so the test does not depend on
        // the list's order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (ScreenText.of(row).contains(take.getName())) {
                row.findViewById(R.id.iv_menu).performClick();
            }
        }
        // The menu's window only appears once the main looper runs the queued click work.
        shadowOf(Looper.getMainLooper()).idle();
        // The row's menu is a list in a window of its own.
        ListView menu = null;
        // Robolectric's shadow window manager returns every view added as a window, and the first
        // ListView found among them is taken as the menu.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (menu == null) menu = listIn(window);
        }
        assertNotNull(menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Items are matched by menu id, not by label or index, and only the delete entry gets
            // the item click.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.fm_id_menu_items_delete) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getAdapter().getItemId(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // If several TRDialog fragments are attached, the last one listed wins.
        TRDialog question = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TRDialog) question = (TRDialog) f;
        }
        assertNotNull(question);
        assertEquals(activity.getString(R.string.confirm_del),
                ((TextView) question.requireView().findViewById(com.transsion.base.widgets.R.id.tv_msg)).getText().toString());
        // Both the file and its row must still be there while the question is open, which proves
        // nothing was removed before the user answered.
        assertTrue(take.exists());
        assertTrue(ScreenText.of(screen).contains(take.getName()));

        // The asserts that follow show tv_right is the confirming button: after its click and an
        // idle pass, the file and its row are gone.
        question.requireView().findViewById(com.transsion.base.widgets.R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(take.exists());
        assertFalse(ScreenText.of(screen).contains(take.getName()));
    }

    /** The newest recording is listed first, with the day it was made. */
    @Test
    public void theNewestRecordingComesFirstWithItsDay() throws Exception {
        File older = saveRecording("FM_88.1_morning.aac");
        File newer = saveRecording("FM_99.9_evening.aac");
        // setLastModified returns false if the time could not be set, and the newer file gets the
        // larger value so it should sort first.
        assertTrue(older.setLastModified(1_600_000_000_000L));
        assertTrue(newer.setLastModified(1_700_000_000_000L));
        RecordListActivity activity = open();
        ScreenText.waitFor(activity.getWindow().getDecorView(), 100, newer.getName());

        // Child 0 is the topmost row that is laid out.
        String first = ScreenText.of(activity.getBinding().rvRecordList.getChildAt(0));
        assertTrue(first, first.contains(newer.getName()) && first.contains("2023"));
    }

    /** Select All ticks every recording; a second tap clears them all and turns delete off. */
    @Test
    public void aSecondTapOnSelectAllClearsTheSelection() throws Exception {
        saveRecording("FM_90.0_a.aac");
        saveRecording("FM_91.0_b.aac");
        RecordListActivity activity = open();
        ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "FM_91.0_b.aac");
        // ivSelect is tapped before the select-all box is used.
        activity.getBinding().ivSelect.performClick();

        activity.getBinding().cbSelectAll.performClick();
        assertTrue(activity.getBinding().llDeleteLayout.isEnabled());
        // The first tap enabled delete, and this second tap must both untick every row and disable
        // it again.
        activity.getBinding().cbSelectAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getBinding().llDeleteLayout.isEnabled());
        RecyclerView rows = activity.getBinding().rvRecordList;
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse(((CheckBox) rows.getChildAt(i).findViewById(R.id.cb_select)).isChecked());
        }
    }

    /**
     * Searches depth first and returns the first ListView in child order, or null when the view is
     * a leaf or its subtree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** A 2 KB recording of that name where the recordings screen reads them. */
    private static File saveRecording(String name) throws Exception {
        // mkdirs returns false when the folder already exists, so isDirectory lets a second call
        // in the same test pass.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Record/FM");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File take = new File(dir, name);
        // Writes 2048 zero bytes, replacing any earlier file of the same name.
        Files.write(take.toPath(), new byte[2048]);
        return take;
    }

    private static RecordListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class);
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();
    }
}
