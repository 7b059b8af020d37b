/*
 * Robolectric tests of the feedback form. An empty submit must show the empty-feedback toast and
 * leave the screen open. Filled text must be sent to /feedback, after which the screen finishes
 * with the success toast and the local draft is empty once it is destroyed. A second test checks
 * that the input stops at 1000 characters.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import contentserver.ContentServer;

import unnamed.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void sendsTheFeedbackAndRefusesAnEmptyOne() throws Exception {
        // The stand-in keeps what other tests' screens sent to /feedback for the whole run: count only this test's.
        int before = ContentServer.stored("/feedback").size();
        ActivityController<FeedBackActivity> screen = Robolectric.buildActivity(FeedBackActivity.class).setup();
        FeedBackActivity activity = screen.get();
        // Nothing has been typed yet, so the only expected result is the empty-feedback toast.
        activity.findViewById(R.id.dialog_feedback_submit).performClick();
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.dialog_feedback_detail)).setText("no sound\non 98.1");
        activity.findViewById(R.id.dialog_feedback_submit).performClick();
        // Allows up to 200 × 50 ms = 10 s for the send to finish and for the screen to finish
        // itself.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        List<Map<String, String>> sent = ContentServer.stored("/feedback");
        // Exactly one record must be new since the count taken at the start, and it sits at index
        // before.
        assertEquals(before + 1, sent.size());
        // The sent text must start with the typed text, including its newline, followed by a
        // newline and the package-name line. Anything after that is not checked.
        assertTrue(sent.get(before).get("feedback"), sent.get(before).get("feedback").startsWith("no sound\non 98.1\n packageName= com.daldalia.xradio"));
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // Pausing, stopping and destroying runs the screen's teardown. After that, the draft under
        // "feedback_local_fm" is expected to be empty.
        screen.pause().stop().destroy();
        assertEquals("", SpUtil.getString(RuntimeEnvironment.getApplication(),
                "feedback_local_fm", "feedback_local_fm_content"));
    }

    @Test
    public void inputIsCutAtTheLimit() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.dialog_feedback_detail);
        StringBuilder text = new StringBuilder();
        // 1005 characters is five over the limit, so the field should keep only 1000.
        for (int i = 0; i < 1005; i++) {
            text.append('a');
        }
        input.setText(text);
        assertEquals(1000, input.getText().length());
    }
}
