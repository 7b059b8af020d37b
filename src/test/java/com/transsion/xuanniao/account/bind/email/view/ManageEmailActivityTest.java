/*
 * A Robolectric test opens the e-mail screen with an empty email extra. It checks the empty
 * layout, the hidden title and the bind label on the button. It then taps the button and checks
 * that BindingEmailActivity is started for a result with the same accountId.
 */
package com.transsion.xuanniao.account.bind.email.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** With no e-mail bound, the e-mail screen shows its empty state and its button opens the binding form for the account. */
@RunWith(RobolectricTestRunner.class)
public class ManageEmailActivityTest {

    @Test
    public void noEmailOffersToBindOne() {
        // An empty string, not a missing extra, is how this test signals that no e-mail is bound.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageEmailActivity.class)
                .putExtra("email", "").putExtra("accountId", "ann.lee");
        ManageEmailActivity activity = Robolectric.buildActivity(ManageEmailActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title).getVisibility());
        Button bind = activity.findViewById(R.id.bindBtn);
        assertEquals(activity.getString(R.string.xn_bind_email), bind.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's double-tap guard
        bind.performClick();
        // The form is started for a result, so it is read from the for-result queue.
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BindingEmailActivity.class.getName(), form.getComponent().getClassName());
        // accountId has to reach the form unchanged, so the binding goes to the same account.
        assertEquals("ann.lee", form.getStringExtra("accountId"));
    }
}
