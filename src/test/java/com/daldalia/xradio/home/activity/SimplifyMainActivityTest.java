/*
 * Opens the simplified main screen with a page position past the end, then checks that it lands on
 * the online tab and loads the home modules.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimplifyMainActivityTest {

    @Test
    public void theOnlineTabShowsTheHomeModules() throws InterruptedException {
        // A page past the last lands on the last one, the online tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplifyMainActivity.class)
                .putExtra("PAGE_MAIN_POS", 7);
        SimplifyMainActivity activity = Robolectric.buildActivity(SimplifyMainActivity.class, intent).setup().get();

        // Pager index 1 and the bottom bar's tab_online must agree, so position 7 has been brought
        // back to the last page in both places.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(R.id.tab_online, activity.bottomNavigation.getSelectedItemId());
        // waitFor holds until a module heading and a show title both appear, since the modules
        // fill in after setup.
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Popular shows", "Morning Talk");
        assertTrue(text, text.contains("Popular shows") && text.contains("Morning Talk"));
    }
}
