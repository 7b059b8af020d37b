/*
 * Robolectric test of the feedback page opened from a play screen. A 40 × 80 PNG is written to the
 * cache directory and passed by path, together with an item id and an entry source. The test
 * checks that the image is listed and removed by its delete mark. It then checks that the typed
 * text and both extras reach /feedback before the page finishes.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import contentserver.ContentServer;

/**
 * Feedback from a play screen: its screenshot is listed with a delete mark, which takes it off the list; the text goes
 * to the content server with the item and where it was opened from.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryFeedbackActivityTest {

    @Test
    public void theScreenshotIsListedAndTheFeedbackSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File shot = new File(app.getCacheDir(), "feedback-shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // The bitmap is compressed to PNG at quality 100, so the file is a readable image
            // rather than arbitrary bytes.
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent open = new Intent(app, LibraryFeedbackActivity.class).putExtra("BITMAP_FILE_PATH", shot.getAbsolutePath())
                .putExtra("ITEM_ID", "11").putExtra("ENTRY_SOURCE", 2);
        LibraryFeedbackActivity page = Robolectric.buildActivity(LibraryFeedbackActivity.class, open).setup().get();
        RecyclerView images = page.findViewById(R.id.rv_feedback_img);
        ScreenText.of(page.getWindow().getDecorView());
        assertEquals(1, images.getChildCount());
        // The only row's delete mark must leave the adapter with no items.
        images.getChildAt(0).findViewById(R.id.image_delete).performClick();
        assertEquals(0, images.getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.et_content)).setText("the sound cuts out");
        page.findViewById(R.id.tv_submit).performClick();
        // Allows up to 200 × 50 ms = 10 s for the send and the page's finish.
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.isFinishing());
        List<Map<String, String>> sent = ContentServer.stored("/feedback");
        // The newest record is the last one in the list. Earlier sends to /feedback may still be
        // stored ahead of it.
        Map<String, String> last = sent.get(sent.size() - 1);
        assertEquals("the sound cuts out", last.get("content"));
        assertEquals("11", last.get("itemId"));
        assertEquals("2", last.get("entrySource"));
    }
}
