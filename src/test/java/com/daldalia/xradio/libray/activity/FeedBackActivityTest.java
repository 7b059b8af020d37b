package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void unsentTextComesBackAsDraft() {
        ActivityController<FeedBackActivity> first = Robolectric.buildActivity(FeedBackActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.dialog_feedback_detail)).setText("no sound");
        first.pause().stop().destroy();

        assertEquals("no sound", SpUtil.getString(RuntimeEnvironment.getApplication(),
                "feedback_local_fm", "feedback_local_fm_content"));
        FeedBackActivity second = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("no sound", ((EditText) second.findViewById(R.id.dialog_feedback_detail)).getText().toString());
        assertEquals("8", ((TextView) second.findViewById(R.id.dialog_feedback_current_length)).getText().toString());
    }

    @Test
    public void inputIsCutAtTheLimit() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.dialog_feedback_detail);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1005; i++) {
            text.append('a');
        }
        input.setText(text);
        assertEquals(1000, input.getText().length());
    }
}
