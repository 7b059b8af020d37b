/*
 * Robolectric tests for the address form. One builds the form from an intent carrying a complete
 * Address and checks every field. The other sends the contact button's pick to a registered
 * contacts app and provider and checks how the picked number is written. The package-manager entry
 * lets the pick intent resolve, so the form starts it for a result. receiveResult delivers the
 * picked contact's URI back to the form, and ContactsProvider answers the phone query with a
 * single row.
 */
package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.Switch;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Editing an address from the address list: the form opens filled with that address. A contact picked from the
 * contacts app fills the name and phone fields.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAddressActivityTest {

    @Test
    public void opensFilledWithTheAddress() {
        // Every field is set so each input can be checked; defaultFlag is true so the switch is
        // expected on.
        AddressesListRes.Address address = new AddressesListRes.Address();
        address.id = "a-1";
        address.userName = "Ann Lee";
        // The number is stored with its country code and a hyphen; the assertion below only looks
        // for 712345678 inside the phone input.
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

        // contactInput.getText is compared directly with a String, while region is a TextView
        // whose text needs toString.
        assertEquals("Ann Lee", activity.contactInput.getText());
        assertTrue(activity.phoneInput.getText(), activity.phoneInput.getText().contains("712345678"));
        assertEquals("Kenya", activity.region.getText().toString());
        assertEquals("12 Harbour Road", activity.addressDetailInput.getText());
        assertEquals("Mombasa", activity.provinceInput.getText());
        assertEquals("Nyali", activity.districtInput.getText());
        assertEquals("80100", activity.postcodeInput.getText());
        assertTrue(((Switch) activity.findViewById(R.id.defaultSwitch)).isChecked());
    }

    /** The contacts app's phone numbers: one contact, no e-mail addresses. */
    public static class ContactsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns the columns contact_id, display_name and data1. Only a URI under
         * Phone.CONTENT_URI gets the row for contact 7, so any other query, such as one for e-mail
         * addresses, comes back empty.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id", "display_name", "data1"});
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) cursor.addRow(new Object[]{"7", "Ann Lee", "(555) 123.4567"});
            return cursor;
        }
        /**
         * The remaining operations do nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aPickedContactsNumberIsWrittenWithoutParenthesesOrDots() {
        Application app = RuntimeEnvironment.getApplication();
        // READ_CONTACTS is granted up front so the form can query the contacts provider.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ResolveInfo contactsApp = new ResolveInfo(); // the contacts app answers the pick
        contactsApp.activityInfo = new ActivityInfo();
        contactsApp.activityInfo.packageName = "com.android.contacts";
        contactsApp.activityInfo.name = "com.android.contacts.PickerActivity";
        // Registers the picker for ACTION_PICK on Phone.CONTENT_URI, so an intent of that kind
        // resolves to an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), contactsApp);
        // URIs under the com.android.contacts authority now reach ContactsProvider.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContactsProvider());
        EditAddressActivity activity = Robolectric.buildActivity(EditAddressActivity.class).setup().get();

        // The user taps the contact button and picks a contact whose number is written "(555) 123.4567".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's double-tap guard
        // The contact button is the logo view inside contactInput.
        activity.contactInput.findViewById(R.id.logo).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the pick with Phone.CONTENT_URI plus /7. The provider answers that URI with Ann
        // Lee and (555) 123.4567.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "7")));

        assertEquals("Ann Lee", activity.contactInput.getText());
        // (555) 123.4567 loses its parentheses, space and dot, leaving the ten digits 5551234567.
        assertEquals("5551234567", activity.phoneInput.getText());
    }
}
