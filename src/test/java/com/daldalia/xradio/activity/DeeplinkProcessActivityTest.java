/*
 * Follows a deep link through the two activities that handle it: DeeplinkProcessActivity passes
 * the link's URI on to AppUpdateTransitActivity, which reads the query parameters and starts the
 * page they name. Each activity is built on its own with Robolectric. The intent the first one
 * started is handed to the second, so the chain is traced one step at a time.
 */
package com.daldalia.xradio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.daldalia.xradio.home.activity.CategorySingleActivity;
import com.daldalia.xradio.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkProcessActivityTest {

    /** The link hands over to the transit screen, which opens the category page it names. */
    @Test
    public void aCategoryLinkOpensTheCategoryPage() {
        // The value page=5 names the category page; categoryId and pageTitle come back on the
        // target as its categoryId and CATEGORY_TITLE extras, 12 and Jazz.
        Uri link = Uri.parse("fmradio://www.online.com/os?page=5&categoryId=12&pageTitle=Jazz");
        DeeplinkProcessActivity deeplink = Robolectric.buildActivity(DeeplinkProcessActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent transit = shadowOf(deeplink).getNextStartedActivity();
        assertEquals(AppUpdateTransitActivity.class.getName(), transit.getComponent().getClassName());
        assertEquals(link, transit.getData());

        AppUpdateTransitActivity activity = Robolectric.buildActivity(AppUpdateTransitActivity.class, transit).setup().get();
        Intent target = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategorySingleActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(12, target.getIntExtra("categoryId", 0));
        assertEquals("Jazz", target.getStringExtra("CATEGORY_TITLE"));
        assertTrue(activity.isFinishing());
    }

    /** A religion page for another religion than the one chosen opens the home page instead. */
    @Test
    public void aReligionLinkForAnotherReligionOpensHome() {
        // The transit activity is built directly with the link as its data, skipping
        // DeeplinkProcessActivity, whose handover the first test already covers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUpdateTransitActivity.class)
                .setData(Uri.parse("fmradio://www.online.com/os?page=5&categoryId=12&religionId=77"));
        AppUpdateTransitActivity activity = Robolectric.buildActivity(AppUpdateTransitActivity.class, intent).setup().get();
        Intent target = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
    }
}
