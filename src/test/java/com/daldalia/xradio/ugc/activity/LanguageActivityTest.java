package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void listsTheLanguagesAndBackCloses() throws Exception {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "English", "Kiswahili");
        assertTrue(text, text.contains("English") && text.contains("Kiswahili"));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
