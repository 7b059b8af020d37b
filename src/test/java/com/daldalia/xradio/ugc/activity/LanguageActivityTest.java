/*
 * Checks that a language picked on the language screen shows on the new-album form. The test
 * captures the intent the form's language row starts, builds the picker from it, taps a row, and
 * backs out. The clickRow and find helpers look up a shown text and tap its row;
 * LocationActivityTest uses clickRow too.
 */
package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The new-album form's language row opens the language list (content server); the picked language shows on the form. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void languagePickedFromTheListShowsOnTheForm() throws Exception {
        NewAlbumActivity form = Robolectric.buildActivity(NewAlbumActivity.class).setup().get();
        form.findViewById(R.id.tv_language).performClick();
        // Robolectric only records the started intent and does not launch anything, so the test
        // builds the picker from that intent itself.
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), open.getComponent().getClassName());

        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, open).setup().get();
        String text = ScreenText.waitFor(picker.getWindow().getDecorView(), "English", "Kiswahili");
        assertTrue(text, text.contains("English") && text.contains("Kiswahili"));
        // The pick is made before leaving with back, so the form reads it on return.
        clickRow(picker.getWindow().getDecorView(), "Kiswahili");
        picker.findViewById(R.id.iv_back).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(picker.isFinishing());
        assertEquals("Kiswahili", ((TextView) form.findViewById(R.id.tv_language)).getText().toString());
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(View root, String text) {
        // The matched text view usually has no listener of its own, so the loop climbs to the
        // nearest ancestor with one, which is the row.
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // Only shown text views whose text equals the given one match, so hidden copies are
        // skipped; the search is depth-first and the first match in child order wins.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no shown text view in this subtree carries the text.
        return null;
    }
}
