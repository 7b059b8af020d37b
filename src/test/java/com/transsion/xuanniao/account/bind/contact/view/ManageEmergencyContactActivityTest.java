/*
 * A Robolectric test builds the emergency-contact screen from an intent carrying one Emergency
 * object and an account id. It checks that the name and e-mail are shown while the phone row and
 * the empty layout stay hidden. It then checks that the bind button opens
 * BindingEmergencyContactActivity for a result, with the same contact. Everything comes from the
 * intent; there is no sign-in.
 */
package com.transsion.xuanniao.account.bind.contact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.EmergencyListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emergency-contact screen shows the bound contact, and its button opens the form with that contact. */
@RunWith(RobolectricTestRunner.class)
public class ManageEmergencyContactActivityTest {

    @Test
    public void showsTheContactAndOpensItsForm() {
        // The contact is given no phone, which matches the hidden phone row checked below.
        EmergencyListRes.Emergency contact = new EmergencyListRes.Emergency();
        contact.id = "e-1";
        contact.userName = "Grace Otieno";
        contact.email = "grace@example.com";
        // The contact goes in as a Serializable extra under emergency, next to accountId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageEmergencyContactActivity.class)
                .putExtra("emergency", contact).putExtra("accountId", "ann.lee@example.com");
        ManageEmergencyContactActivity activity = Robolectric.buildActivity(ManageEmergencyContactActivity.class, intent).setup().get();

        assertEquals("Grace Otieno", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("grace@example.com", ((TextView) activity.findViewById(R.id.email)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.phoneL).getVisibility());
        // With a contact present, the empty layout stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.emptyL).getVisibility());

        activity.findViewById(R.id.bindBtn).performClick();
        // The form is started for a result, so it is read from the for-result queue and not from
        // getNextStartedActivity.
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BindingEmergencyContactActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getSerializableExtra("emergency") instanceof EmergencyListRes.Emergency);
        // Comparing the name is enough to show the same contact was passed on to the form.
        assertEquals("Grace Otieno", ((EmergencyListRes.Emergency) form.getSerializableExtra("emergency")).userName);
    }
}
