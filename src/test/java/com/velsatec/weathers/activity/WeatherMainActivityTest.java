/*
 * Builds the weather screen with setup(), checks that its content view has a root, and checks that
 * R.layout.a resolves to the layout entry named "a".
 */
package com.velsatec.weathers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.velsatec.weathers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weather screen inflates its layout through the R that aapt generates for its package. */
@RunWith(RobolectricTestRunner.class)
public class WeatherMainActivityTest {

    @Test
    public void showsItsLayout() {
        WeatherMainActivity activity = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the android.R.id.content frame is the root view the activity set as
        // its content.
        View root = content.getChildAt(0);
        assertNotNull(root);
        assertEquals("a", activity.getResources().getResourceEntryName(R.layout.a));
    }
}
