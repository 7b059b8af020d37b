package com.transsion.xuanniao.account.bind.email.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding an e-mail, opened from the e-mail screen: the tip names the account the e-mail is bound for. */
@RunWith(RobolectricTestRunner.class)
public class BindingEmailActivityTest {

    @Test
    public void tipNamesTheAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingEmailActivity.class).putExtra("accountId", "ann.lee");
        BindingEmailActivity activity = Robolectric.buildActivity(BindingEmailActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.xn_bind_email), activity.getActionBar().getTitle().toString());
        assertEquals(activity.getString(R.string.xn_binding_for, activity.getString(R.string.xn_email_middle), "ann.lee"),
                ((TextView) activity.findViewById(R.id.tips)).getText().toString());
    }
}
