package com.transsion.xuanniao.account.bind.contact.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.EmergencyListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the emergency contact: the form opens with the current contact's name, number (without the country code) and e-mail. */
@RunWith(RobolectricTestRunner.class)
public class BindingEmergencyContactActivityTest {

    @Test
    public void opensFilledWithTheCurrentContact() {
        EmergencyListRes.Emergency contact = new EmergencyListRes.Emergency();
        contact.id = "e-1";
        contact.userName = "Grace Otieno";
        contact.phone = "254-722000111";
        contact.email = "grace@example.com";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingEmergencyContactActivity.class).putExtra("emergency", contact);
        BindingEmergencyContactActivity activity = Robolectric.buildActivity(BindingEmergencyContactActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.xn_add_to_account), activity.getActionBar().getTitle().toString());
        assertEquals("Grace Otieno", activity.contactInput.getText());
        assertEquals("722000111", activity.phoneInput.getText());
        assertEquals("grace@example.com", activity.emailInput.getText());
    }
}
