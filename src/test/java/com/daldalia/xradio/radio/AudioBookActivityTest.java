/*
 * Opens the audio books screen with no other screen registered in AppLaunchState. It checks that
 * the screen shows its own title and that its back button starts TransitToMainActivity instead of
 * only closing the screen.
 */
package com.daldalia.xradio.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.TransitToMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppLaunchState;

@RunWith(RobolectricTestRunner.class)
public class AudioBookActivityTest {

    @Test
    public void backFromAScreenOpenedAloneLeadsToTheMainScreen() {
        // Earlier tests in the same JVM can leave activities registered, so the loop pops the top
        // one until topActivity() returns null.
        while (AppLaunchState.topActivity() != null) { // a fresh start: no screen open yet
            AppLaunchState.removeActivity(AppLaunchState.topActivity());
        }
        AppLaunchState.register(RuntimeEnvironment.getApplication()); // this test's application
        AudioBookActivity activity = Robolectric.buildActivity(AudioBookActivity.class).setup().get();
        assertEquals(activity.getString(R.string.audio_books_title),
                ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity returns the intent the back click produced, or null if it started
        // none.
        activity.findViewById(R.id.title_bar_back).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransitToMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
