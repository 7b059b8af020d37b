/*
 * A Robolectric test opens the phone screen with a bound number in its intent. It checks the
 * number shown, the hidden empty layout and the change label on the button; nothing is tapped.
 */
package com.transsion.xuanniao.account.bind.phone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With a phone bound, the phone screen shows the number with its country code and offers to change it. */
@RunWith(RobolectricTestRunner.class)
public class ManagePhoneActivityTest {

    @Test
    public void showsTheBoundNumber() {
        // The stored form joins the country code and the number with a hyphen: 254-712345678.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagePhoneActivity.class)
                .putExtra("phone", "254-712345678").putExtra("accountId", "ann.lee");
        ManagePhoneActivity activity = Robolectric.buildActivity(ManagePhoneActivity.class, intent).setup().get();

        TextView phone = activity.findViewById(R.id.phone);
        assertEquals(View.VISIBLE, phone.getVisibility());
        // 254-712345678 is shown as +254 712345678, with a plus before the code and a space where
        // the hyphen was. contains allows other text around it.
        assertTrue(phone.getText().toString(), phone.getText().toString().contains("+254 712345678"));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyL).getVisibility());
        assertEquals(activity.getString(R.string.xn_change), ((Button) activity.findViewById(R.id.bindBtn)).getText().toString());
    }
}
