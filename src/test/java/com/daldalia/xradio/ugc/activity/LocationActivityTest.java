package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Test
    public void listsThePlacesToChooseFrom() throws Exception {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Nairobi", "Lagos");
        assertTrue(text, text.contains("Nairobi") && text.contains("Lagos"));
    }
}
