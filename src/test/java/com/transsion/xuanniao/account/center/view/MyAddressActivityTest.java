/*
 * Drives the address list and the edit screen in one run: a signed-in user adds an address, edits
 * it and deletes it, and a newly built list then holds none. The private save helper acts for the
 * user on each edit screen the list starts for a result, then hands that result back to the list.
 * Every tap that opens the edit screen must therefore be followed by exactly one save call,
 * because save reads the next started-for-result intent.
 */
package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.ScreenText;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Signed in, an address added on the edit screen is listed, an edit of it replaces it, and a removed one is gone. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {

    /** Saves the edit screen opened by the list and hands its result back to the list. */
    private static void save(MyAddressActivity list, String detail, boolean pickCountry) throws Exception {
        // Takes the intent the list last started for a result; the assertion below fails if the
        // tap opened anything other than the edit screen.
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditAddressActivity.class.getName(), open.intent.getComponent().getClassName());
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, open.intent).setup().get();
        if (pickCountry) {
            edit.contactInput.setText("Gus Hale");
            edit.phoneInput.setText("712345678");
            // Gives the edit screen a country pick the way CountrySelectActivity returns one, with
            // the name under key_name and the code under key_cc, without opening the picker.
            edit.onActivityResult(edit.ADDRESS_REQUEST_CODE, Activity.RESULT_OK,
                    new Intent().putExtra("key_name", "Kenya").putExtra("key_cc", "KE"));
        }
        edit.addressDetailInput.setText(detail);
        // Lets the app's one-second double-tap guard pass (1100 ms is more than 1000 ms) before
        // the save item is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Waits for the edit screen to finish in steps of 50 ms, at most 200 of them (about 10 s),
        // and runs queued main-looper work between the sleeps.
        for (int i = 0; i < 200 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Delivers the result to the list by hand, with no data, because the two activities were
        // built separately and Robolectric does not pass results between them.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void addsEditsAndRemovesAnAddress() throws Exception {
        LoginActivityTest.signIn("gus@mail.test");
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();

        // The new account has no addresses, so the first save fills in contact, phone and country
        // (pickCountry true); the later edit leaves them as they are.
        LoginActivityTest.tap(list.addButton);
        save(list, "12 Harbour Road", true);
        // A row joins the detail and the country name with a comma, for example "12 Harbour Road"
        // and "Kenya" give "12 Harbour Road, Kenya".
        String text = ScreenText.waitFor(screen, "12 Harbour Road, Kenya");
        assertTrue(text, text.contains("Gus Hale") && text.contains("12 Harbour Road, Kenya"));

        RecyclerView rows = list.findViewById(R.id.addressListView2);
        // Tapping the only row opens the edit screen on that address, so the save below replaces
        // it rather than adding a second row; the old detail must then be gone.
        LoginActivityTest.tap(rows.getChildAt(0));
        save(list, "4 Moi Avenue", false);
        text = ScreenText.waitFor(screen, "4 Moi Avenue");
        assertTrue(text, text.contains("4 Moi Avenue, Kenya"));
        assertFalse(text, text.contains("12 Harbour Road"));

        // A long press asks in a PromptDialog whether to delete, and the positive button confirms.
        rows.getChildAt(0).performLongClick();
        ((PromptDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no addresses left, the list view is hidden (GONE).
        LoginActivityTest.until(() -> rows.getVisibility() == View.GONE);
        assertEquals(View.GONE, rows.getVisibility());

        // A new list screen loads the addresses again. The presenter's list stays null until that
        // load answers, so zero entries shows the delete lasted beyond the first screen.
        MyAddressActivity again = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        LoginActivityTest.until(() -> again.addressPresenter.addresses != null);
        assertEquals(0, again.addressPresenter.addresses.size());
    }
}
