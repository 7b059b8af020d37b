package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.ScreenText;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The address list, opened from the profile with its addresses, shows them and opens one for editing. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {

    @Test
    public void listsTheAddressesAndOpensOneToEdit() {
        ArrayList<AddressesListRes.Address> addresses = new ArrayList<>();
        AddressesListRes.Address home = new AddressesListRes.Address();
        home.id = "a-1";
        home.userName = "Ann Lee";
        home.phone = "254-712345678";
        home.address = "12 Harbour Road";
        home.country = "Kenya";
        home.defaultFlag = true;
        addresses.add(home);
        AddressesListRes.Address work = new AddressesListRes.Address();
        work.id = "a-2";
        work.userName = "Ann Lee";
        work.address = "4 Moi Avenue";
        addresses.add(work);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("addresses", addresses);
        MyAddressActivity activity = Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();

        String text = ScreenText.of(activity.getWindow().getDecorView());
        assertTrue(text, text.contains("12 Harbour Road, Kenya") && text.contains("4 Moi Avenue"));
        assertTrue(text, text.contains(activity.getString(R.string.xn_address_default)));

        RecyclerView list = activity.findViewById(R.id.addressListView2);
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("4 Moi Avenue", ((AddressesListRes.Address) edit.getSerializableExtra("address")).address);
    }
}
