package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.fragment.FMRadioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimplifyMainActivityTest {

    @Test
    public void opensOnTheAskedTabOfFmAndOnline() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplifyMainActivity.class)
                .putExtra("PAGE_MAIN_POS", 1);
        SimplifyMainActivity activity = Robolectric.buildActivity(SimplifyMainActivity.class, intent).setup().get();

        assertEquals(2, activity.viewPager.getAdapter().getItemCount());
        assertTrue(activity.pageFragments.get(0) instanceof FMRadioFragment);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(R.id.tab_online, activity.bottomNavigation.getSelectedItemId());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_back).getVisibility());
    }
}
