/*
 * Builds PalmAccProvider and reads its status, token and profile paths through query, taking the
 * first column of the first row each time. The account behind the answers is whatever
 * SdkHolder.state.bridge holds. The first test uses a sign-in through the account library. The
 * second uses a FakeAccount that returns fixed values and records logout and save calls in a
 * shared list. Inserts on the token and linked paths are checked through those calls and through
 * the palm_account_store preferences.
 */
package com.transsion.palmsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import account3.PalmSdkBridge;
import app.account2.AccountEncoder;
import account3.SdkHolder;
import com.transsion.palmsdk.PalmSdkMarker;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

/** The account provider answers status, token and profile from the signed-in account and stores logins and links. */
@RunWith(RobolectricTestRunner.class)
public class PalmAccProviderTest {

    /**
     * FakeAccount fills this list in call order, and the insert assertions compare its string
     * form.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void signOut() {
        // Clears the bridge that the second test installs, then logs the account library out, so
        // neither the fake nor a real sign-in reaches the next test.
        SdkHolder.state.bridge = null;
        AccountEncoder.logout(RuntimeEnvironment.getApplication());
    }

    /** In the program (MainApp starts the account SDK with the library as its bridge), a sign-in is what the provider answers. */
    @Test
    public void answersTheAccountSignedInThroughTheAccountLibrary() throws Exception {
        PalmAccProvider provider = Robolectric.buildContentProvider(PalmAccProvider.class).create().get();
        // The provider's authority for this application plus a slash; each query appends its path
        // to it.
        String base = "content://" + PalmAccProvider.getAuthority(RuntimeEnvironment.getApplication()) + "/";
        // Status answers 0 while no account is signed in, and 1 once one is.
        assertEquals(0, single(provider.query(Uri.parse(base + "status"), null, null, null, null)).getInt(0));

        // After this sign-in the profile's nickname is expected to be the local part of the
        // address used.
        LoginActivityTest.signIn("provider.reader@mail.test");
        assertEquals(1, single(provider.query(Uri.parse(base + "status"), null, null, null, null)).getInt(0));
        String profile = single(provider.query(Uri.parse(base + "profile"), null, null, null, null)).getString(0);
        assertEquals("provider.reader", new JSONObject(profile).getString("nickname"));
    }

    @Test
    public void answersQueriesAndStoresInserts() {
        PalmAccProvider provider = Robolectric.buildContentProvider(PalmAccProvider.class).create().get();
        Context context = RuntimeEnvironment.getApplication();
        String base = "content://" + PalmAccProvider.getAuthority(context) + "/";

        assertEquals(0, single(provider.query(Uri.parse(base + "status"), null, null, null, null)).getInt(0));
        // With no account signed in, the token column is null.
        assertNull(single(provider.query(Uri.parse(base + "token"), null, null, null, null)).getString(0));

        // With the fake bridge installed, the provider reports signed in. The token path returns
        // getUserId's value and the profile path returns getToken's JSON.
        SdkHolder.state.bridge = new FakeAccount();
        assertEquals(1, single(provider.query(Uri.parse(base + "status"), null, null, null, null)).getInt(0));
        assertEquals("u-7", single(provider.query(Uri.parse(base + "token"), null, null, null, null)).getString(0));
        assertEquals("{\"nickname\":\"Ann\"}", single(provider.query(Uri.parse(base + "profile"), null, null, null, null)).getString(0));

        ContentValues login = new ContentValues();
        login.put("aToken", "a1");
        login.put("rToken", "r1");
        login.put("account", "ann");
        provider.insert(Uri.parse(base + "token"), login);
        ContentValues half = new ContentValues();
        half.put("aToken", "a2");
        provider.insert(Uri.parse(base + "token"), half);
        // The full insert logs out the given account and then saves both tokens. The insert with
        // only aToken adds no call, so the list holds exactly those two entries.
        assertEquals("[logout ann, save a1 r1]", calls.toString());

        ContentValues link = new ContentValues();
        link.put("linkedPkg", "com.example.id");
        link.put("linkedId", "42");
        // A linked insert stores linkedPkg and linkedId as linked_pkg and linked_id in the
        // palm_account_store preferences, which are read back here in mode 0.
        provider.insert(Uri.parse(base + "linked"), link);
        assertEquals("com.example.id", context.getSharedPreferences("palm_account_store", 0).getString("linked_pkg", null));
        assertEquals("42", context.getSharedPreferences("palm_account_store", 0).getString("linked_id", null));
    }

    /**
     * Moves the cursor to its first row and returns the same cursor, so an answer can be read in
     * one expression.
     */
    private static Cursor single(Cursor cursor) {
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * An inner class rather than a static one, so it can add to calls. It reports signed in,
     * returns a fixed user id and profile JSON, and records only logout and saveCredentials calls;
     * its other methods do nothing.
     */
    private class FakeAccount implements PalmSdkBridge {
        @Override public boolean authorize(Context c, String account, PalmSdkMarker marker) { return true; }
        @Override public boolean isSignedIn(Context c) { return true; }
        @Override public String getToken(Context c, boolean refresh) { return "{\"nickname\":\"Ann\"}"; }
        @Override public String getUserId(Context c) { return "u-7"; }
        @Override public void logout(Context c, String account) { calls.add("logout " + account); }
        @Override public void removeAccount(Context c, String name) { }
        @Override public void saveCredentials(Context c, String token, String userId) { calls.add("save " + token + " " + userId); }
        @Override public void reportError(Context c, int type, String message) { }
    }
}
