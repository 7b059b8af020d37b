/*
 * Hands the success screen a login result that carries two merged third-party accounts as the
 * "loginRes" extra, then reads back what the screen draws from it. The merged names must appear in
 * the account list and the merge title must be shown. A tap on OK, made once the main looper has
 * been idled past the tap guard, must finish the activity.
 */
package com.transsion.xuanniao.account.login.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.LoginRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** After a login that merged accounts, the screen lists the merged third-party accounts and OK closes it. */
@RunWith(RobolectricTestRunner.class)
public class LoginSuccessfullyActivityTest {

    @Test
    public void listsMergedAccountsAndClosesOnOk() {
        LoginRes res = new LoginRes();
        res.loginedThird = new ArrayList<>();
        // Each entry carries only a display name, and the check below looks for every name with
        // the midpoint string before it and a newline after it, so the screen must write one line
        // per merged account.
        for (String name : new String[] {"Ann Lee (Google)", "ann.lee (Facebook)"}) {
            LoginRes.AuthorizeThird third = new LoginRes.AuthorizeThird();
            third.displayName = name;
            res.loginedThird.add(third);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginSuccessfullyActivity.class).putExtra("loginRes", res);
        // setup() runs create, start and resume, so the views are filled from the extra before any
        // of them is read.
        LoginSuccessfullyActivity activity = Robolectric.buildActivity(LoginSuccessfullyActivity.class, intent).setup().get();

        String accounts = ((TextView) activity.findViewById(R.id.oldAccounts)).getText().toString();
        String dot = activity.getString(R.string.xn_midpoint);
        // The whole list text is the assertion message, so a failure shows what the screen
        // actually listed rather than only false.
        assertTrue(accounts, accounts.contains(dot + "Ann Lee (Google)\n") && accounts.contains(dot + "ann.lee (Facebook)\n"));
        String merge = ((TextView) activity.findViewById(R.id.mergeTitle)).getText().toString();
        assertTrue(merge, merge.contains(activity.getString(R.string.xn_merge_title_1)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-tap guard
        activity.findViewById(R.id.okButton).performClick();
        // isFinishing turns true as soon as finish() is called, so the click's handler runs
        // synchronously here and no further idling is needed.
        assertTrue(activity.isFinishing());
    }
}
