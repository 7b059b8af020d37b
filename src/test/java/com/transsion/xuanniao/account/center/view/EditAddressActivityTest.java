package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing an address from the address list: the form opens filled with that address. */
@RunWith(RobolectricTestRunner.class)
public class EditAddressActivityTest {

    @Test
    public void opensFilledWithTheAddress() {
        AddressesListRes.Address address = new AddressesListRes.Address();
        address.id = "a-1";
        address.userName = "Ann Lee";
        address.phone = "254-712345678";
        address.country = "Kenya";
        address.countryCode = "KE";
        address.province = "Mombasa";
        address.district = "Nyali";
        address.postalCode = "80100";
        address.address = "12 Harbour Road";
        address.defaultFlag = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class).putExtra("address", address);
        EditAddressActivity activity = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();

        assertEquals("Ann Lee", activity.contactInput.getText());
        assertTrue(activity.phoneInput.getText(), activity.phoneInput.getText().contains("712345678"));
        assertEquals("Kenya", activity.region.getText().toString());
        assertEquals("12 Harbour Road", activity.addressDetailInput.getText());
        assertEquals("Mombasa", activity.provinceInput.getText());
        assertEquals("Nyali", activity.districtInput.getText());
        assertEquals("80100", activity.postcodeInput.getText());
        assertTrue(((Switch) activity.findViewById(R.id.defaultSwitch)).isChecked());
    }
}
