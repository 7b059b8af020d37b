/*
 * Drives the album form end to end under Robolectric. The album list's new-album button yields the
 * launch intent. The form is filled, and a category is picked from a sheet that fills from the
 * server. The save's request is then read back from the content server's record of kept requests.
 * A second form is launched with a UserAlbumInfo extra; it must prefill its title and send an
 * update carrying the album's id and its untouched category. Both saves are awaited by polling
 * until the form finishes, so the kept request is read only after the form has closed itself.
 */
package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.ugc.bean.UserAlbumInfo;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/**
 * The album list's "new album" opens the form: a named album with a category picked from the category sheet is created on the
 * content server; the same form opened for an album saves its edit as an update of that album.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAlbumActivityTest {

    @Test
    public void createsAnAlbumThenEditsIt() throws Exception {
        // setup() takes the list through create, start and resume, so its views exist and clicks
        // are handled.
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        list.findViewById(R.id.iv_new_album).performClick();
        // Robolectric records the intent the click would launch instead of starting the form, and
        // that intent builds the form, so the form gets exactly the extras the list sends.
        Intent open = shadowOf(list).getNextStartedActivity();
        NewAlbumActivity form = Robolectric.buildActivity(NewAlbumActivity.class, open).setup().get();

        ((EditText) form.findViewById(R.id.et_title)).setText("Evening Stories");
        ((EditText) form.findViewById(R.id.et_description)).setText("Told at dusk");
        View screen = form.getWindow().getDecorView();
        // Polls up to 50 times at 100 ms, about five seconds, until "Music" is on screen. The body
        // reopens the picker each round because a sheet opened before the categories arrived shows
        // an empty list.
        for (int i = 0; i < 50 && !ScreenText.of(screen).contains("Music"); i++) {
            // the categories come from the server: the picker sheet lists them once they are there
            Thread.sleep(100);
            // Runs the main-thread work queued by the server response, such as filling the
            // category list.
            ShadowLooper.idleMainLooper();
            View sheet = form.findViewById(R.id.rv_category_list);
            // Walks up from the list to its enclosing popup so an earlier, possibly empty sheet is
            // closed before a new one opens; otherwise sheets would stack and findViewById could
            // return the stale list.
            while (sheet != null && !(sheet instanceof BasePopupView)) {
                sheet = (View) sheet.getParent();
            }
            if (sheet != null) {
                ((BasePopupView) sheet).dismiss();
            }
            // On the round where the categories have arrived, the reopened sheet lists them and
            // the loop condition stops the polling.
            form.findViewById(R.id.tv_category).performClick();
        }
        String shown = ScreenText.of(screen);
        // The screen text is the failure message, so a failed run shows what the sheet did list.
        assertTrue(shown, shown.contains("Talk") && shown.contains("Music"));
        RecyclerView choices = form.findViewById(R.id.rv_category_list);
        // Child index 1 is the second row shown; the assertions below expect it to be Music, so
        // the row order from the server matters.
        choices.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Null means the sheet's list has left the form's view tree.
        assertNull(form.findViewById(R.id.rv_category_list)); // the sheet closes on the pick
        assertEquals("Music", ((android.widget.TextView) form.findViewById(R.id.tv_category)).getText().toString());

        form.findViewById(R.id.tv_save).performClick();
        // waitForStored returns once the form finishes or after about five seconds, then fails if
        // the create route kept no request.
        Map<String, String> created = waitForStored("/ugc/album/create", form);
        assertEquals("Evening Stories", created.get("title"));
        assertEquals("Told at dusk", created.get("introduction"));
        // Request values are kept as strings, so the picked category's id is compared as text.
        assertEquals("32", created.get("categoryId"));
        assertTrue(form.isFinishing());

        // An album handed in as the userAlbumInfo extra puts the form in edit mode. Only id, title
        // and category are set; the update must carry id 501 and category 31 unchanged.
        UserAlbumInfo album = new UserAlbumInfo();
        album.setAlbumId(501);
        album.setTitle("Kitchen Table Talks");
        album.setCategoryId(31);
        NewAlbumActivity edit = Robolectric.buildActivity(NewAlbumActivity.class,
                new Intent(list, NewAlbumActivity.class).putExtra("userAlbumInfo", album)).setup().get();
        EditText title = edit.findViewById(R.id.et_title);
        assertEquals("Kitchen Table Talks", title.getText().toString());
        title.setText("Kitchen Table Talks II");
        edit.findViewById(R.id.tv_save).performClick();
        Map<String, String> updated = waitForStored("/ugc/album/update", edit);
        assertEquals("501", updated.get("albumId"));
        assertEquals("Kitchen Table Talks II", updated.get("title"));
        assertEquals("31", updated.get("categoryId"));
        assertTrue(edit.isFinishing());
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds. The form finishing is the sign that the
     * save's response came back; if it never finishes, stored() still runs and fails only when the
     * route kept nothing.
     */
    private static Map<String, String> waitForStored(String path, android.app.Activity form) throws Exception {
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return stored(path);
    }

    /** The last request the content server's stand-in kept for a store route. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> stored(String path) throws Exception {
        // The stand-in runs outside Robolectric's sandbox: what it keeps is in the system class loader's class.
        Map<String, List<Map<String, String>>> stored = (Map<String, List<Map<String, String>>>) ClassLoader.getSystemClassLoader()
                .loadClass("contentserver.ContentServer").getField("STORED").get(null);
        // The server keeps a list of request maps per route path. The last entry is the latest
        // request, which is the one a test that saves once needs.
        List<Map<String, String>> sent = stored.get(path);
        // Fails with the route named when it got no request, instead of throwing on an empty or
        // missing list.
        assertTrue(path + " got nothing", sent != null && !sent.isEmpty());
        return sent.get(sent.size() - 1);
    }
}
