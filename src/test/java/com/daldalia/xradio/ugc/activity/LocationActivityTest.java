/*
 * Checks that a country picked on the location screen shows on the new-album form, following the
 * same flow as the language test and reusing its clickRow. The list is expected to hold countries
 * only.
 */
package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The new-album form's location row opens the country list (content server, level 2 places only); the picked one shows on the form. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Test
    public void countryPickedFromTheListShowsOnTheForm() throws Exception {
        NewAlbumActivity form = Robolectric.buildActivity(NewAlbumActivity.class).setup().get();
        form.findViewById(R.id.tv_location).performClick();
        // Robolectric only records the started intent, so the picker is built from it here.
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), open.getComponent().getClassName());

        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
        String text = ScreenText.waitFor(picker.getWindow().getDecorView(), "Kenya", "Nigeria");
        assertTrue(text, text.contains("Kenya") && text.contains("Nigeria"));
        // Lagos would show only if places below the country level were listed, so its absence
        // confirms the list holds countries only.
        assertFalse(text, text.contains("Lagos"));
        LanguageActivityTest.clickRow(picker.getWindow().getDecorView(), "Nigeria");
        picker.findViewById(R.id.iv_back).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(picker.isFinishing());
        // The form's location row shows the picked country once the picker has finished.
        assertEquals("Nigeria", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
    }
}
