package com.transsion.xuanniao.account.bind.phone.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding a phone, opened from the phone screen: the tip names the account the number is bound for. */
@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {

    @Test
    public void tipNamesTheAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingPhoneActivity.class).putExtra("accountId", "ann.lee");
        BindingPhoneActivity activity = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.xn_bind_phone), activity.getActionBar().getTitle().toString());
        assertEquals(activity.getString(R.string.xn_binding_for, activity.getString(R.string.xn_phone_middle), "ann.lee"),
                ((TextView) activity.findViewById(R.id.tips)).getText().toString());
    }
}
