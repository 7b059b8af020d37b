/*
 * Checks that the FM play screen holds a pager with exactly one page, the FM radio fragment. It
 * also checks that exitToMain, called when this is the only registered screen, starts the
 * transit-to-main activity and finishes the FM screen.
 */
package com.daldalia.xradio.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.fragment.FMRadioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppLaunchState;

@RunWith(RobolectricTestRunner.class)
public class FMPlayInfoActivityTest {

    @Test
    public void holdsTheFmPageAndClosingItAloneLeadsToTheMainScreen() {
        while (AppLaunchState.topActivity() != null) { // a fresh start: no screen open yet
            AppLaunchState.removeActivity(AppLaunchState.topActivity());
        }
        AppLaunchState.register(RuntimeEnvironment.getApplication()); // this test's application
        FMPlayInfoActivity activity = Robolectric.buildActivity(FMPlayInfoActivity.class).setup().get();

        // A count of 1 shows the pager holds only the FM page, so the first fragment in the
        // manager is that page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof FMRadioFragment);

        // The launch-state stack was emptied above, so this covers the case where the FM screen is
        // the only one open. The next started intent must name TransitToMainActivity, and the
        // activity must be finishing.
        activity.exitToMain();
        assertEquals(com.daldalia.xradio.activity.TransitToMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
