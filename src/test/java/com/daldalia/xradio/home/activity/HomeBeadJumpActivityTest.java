package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TabListFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeBeadJumpActivityTest {

    @Test
    public void aTagBeadShowsThatTagsList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBeadJumpActivity.class)
                .putExtra("JUMP_TYPE_KEY", 101).putExtra("TAG_ID", 5).putExtra("TAG_TITLE", "Jazz");
        HomeBeadJumpActivity activity = Robolectric.buildActivity(HomeBeadJumpActivity.class, intent).setup().get();

        assertEquals("Jazz", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof TabListFragment);
        assertEquals(5, page.requireArguments().getInt("TAB_ID"));
        assertEquals("Jazz", page.requireArguments().getString("TAB_TITLE"));
    }
}
