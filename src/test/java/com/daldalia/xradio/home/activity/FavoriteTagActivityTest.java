/*
 * Runs FavoriteTagActivity's choose-and-continue flow. One interest and one gender are tapped, and
 * Continue saves each choice to preferences as the tapped child's position. It also marks the
 * screen as not to be shown again, and the activity finishes once its request to the server ends.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import unnamed.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTagActivityTest {

    @Test
    public void chosenTagsAreKeptAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FavoriteTagActivity.class).putExtra("fromPage", 1);
        FavoriteTagActivity activity = Robolectric.buildActivity(FavoriteTagActivity.class, intent).setup().get();
        ViewGroup interests = activity.findViewById(R.id.favorite_tag_flow_layout);
        // There are nine interest chips, and each is a group whose first child holds its label, so
        // index 1 reads Sports.
        assertEquals(9, interests.getChildCount());
        assertEquals("Sports", ((TextView) ((ViewGroup) interests.getChildAt(1)).getChildAt(0)).getText().toString());

        interests.getChildAt(1).performClick();
        ((ViewGroup) activity.findViewById(R.id.favorite_tag_flow_gender)).getChildAt(0).performClick();
        activity.findViewById(R.id.category_tag_continue).performClick();

        // The saved value is the tapped chip's position as a string, so Sports at position 1
        // becomes the set {1}.
        assertEquals(Collections.singleton("1"), SpUtil.getStringSet(app, "select_info", "select_info_key_new", null));
        assertEquals(Collections.singleton("0"), SpUtil.getStringSet(app, "select_gender", "select_gender_key", null));
        // The default is true, so reading false proves the flag was written.
        assertEquals(false, SpUtil.getBoolean(app, "show_favorite_tag_activity", "show_favorite_tag_activity_key", true));
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) { // the server is out: the request fails
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
