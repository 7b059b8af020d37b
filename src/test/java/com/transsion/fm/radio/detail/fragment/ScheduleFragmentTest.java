/*
 * Starts a ScheduleFragment inside a bare FragmentActivity with subject, radio, ops and source
 * arguments, then waits for a known programme title to appear in the rendered view tree and
 * asserts that it is there.
 */
package com.transsion.fm.radio.detail.fragment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The schedule fragment lists the day's programmes of its radio, from the content server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {

    @Test
    public void listsTheDaysProgrammes() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("subject_id", "r-7");
        args.putString("radio_id", "");
        args.putString("ops", "");
        args.putString("from", "radio_detail");
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists under the content frame
        // before the wait below starts reading the decor view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Passes 100 as the second argument and waits until the title appears; the returned window
        // text is also the assertion message.
        String text = ScreenText.waitFor(host.getWindow().getDecorView(), 100, "Drive Time with Ama");
        assertTrue(text, text.contains("Drive Time with Ama"));
    }
}
