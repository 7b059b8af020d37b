package com.transsion.xuanniao.account.bind.third.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The linked-accounts screen: tapping Google, which is not linked, asks to authorise linking it before anything opens. */
@RunWith(RobolectricTestRunner.class)
public class TripartiteListActivityTest {

    @Test
    public void unlinkedGoogleAsksToAuthoriseLinking() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripartiteListActivity.class)
                .putExtra("accountId", "ann.lee").putExtra("havePhoneOrEmail", true);
        TripartiteListActivity activity = Robolectric.buildActivity(TripartiteListActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.xn_bind_third), activity.getActionBar().getTitle().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the rows' double-tap guard
        activity.findViewById(R.id.googleL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
