/*
 * Puts a bead row inside a bare activity, taps its first bead, then builds the screen that tap
 * started. It checks that the new screen lists only the tapped tag's shows. The helper at the end
 * builds each bead with just an open type, a tag id and a title.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.home.fragment.homefragment.view.HomeBeadView;
import com.daldalia.xradio.shows.mode.AllCategoryBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeBeadJumpActivityTest {

    @Test
    public void aTagBeadOpensThatTagsShows() throws Exception {
        // A plain Activity hosts the view, so the intent the tap starts can be caught with
        // shadowOf on it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeBeadView beads = new HomeBeadView(home);
        home.setContentView(beads);
        // Both beads use open type 16 and differ in tag id; only the first, tag 12 titled Voyages,
        // is tapped, so a show from elsewhere must stay absent.
        beads.setData(Arrays.asList(bead(16, 12, "Voyages"), bead(16, 13, "Fables")));
        ScreenText.of(beads);
        // The bead view's first child is the RecyclerView, and its child 0 is the Voyages bead.
        RecyclerView row = (RecyclerView) beads.getChildAt(0);
        row.getChildAt(0).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeBeadJumpActivity.class.getName(), opened.getComponent().getClassName());
        HomeBeadJumpActivity page = Robolectric.buildActivity(HomeBeadJumpActivity.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        // waitFor returns the screen text once both titles show, since the list fills in after
        // setup.
        String text = ScreenText.waitFor(root, "The Long Voyage", "Winter Letters");
        assertTrue(text, text.contains("Voyages"));
        assertTrue(text, text.contains("The Long Voyage") && text.contains("Winter Letters"));
        assertFalse(text, text.contains("The Clever Tortoise"));
    }

    /**
     * Sets only these three fields; everything else keeps AllCategoryBean's defaults.
     */
    private static AllCategoryBean bead(int openType, int tagId, String title) {
        AllCategoryBean bead = new AllCategoryBean();
        bead.setOpenType(openType);
        bead.setTagId(tagId);
        bead.setAppCategoryTitle(title);
        return bead;
    }
}
