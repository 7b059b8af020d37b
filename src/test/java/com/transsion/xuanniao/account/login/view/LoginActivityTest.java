package com.transsion.xuanniao.account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signed out, the login screen stays open and its mode button switches between the code login and the password login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void switchesBetweenCodeAndPasswordLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("source", "me_page").putExtra("isFinish", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());

        View switchMode = activity.findViewById(R.id.switchLoginMode);
        switchMode.performClick();
        boolean byCode = activity.smsCodeInput.getVisibility() == View.VISIBLE;
        assertEquals(byCode ? View.INVISIBLE : View.VISIBLE, activity.passwordInput.getVisibility());
        assertEquals(activity.getString(byCode ? R.string.xn_login_or_register : R.string.xn_login),
                activity.loginOrRegisterButton.getText().toString());
        assertEquals(activity.getString(byCode ? R.string.xn_login_by_pwd : R.string.xn_login_by_code),
                activity.switchLoginModeButton.getText().toString());

        switchMode.performClick();
        assertEquals(byCode ? View.VISIBLE : View.INVISIBLE, activity.passwordInput.getVisibility());
        assertEquals(byCode ? View.INVISIBLE : View.VISIBLE, activity.smsCodeInput.getVisibility());
        assertEquals(activity.getString(byCode ? R.string.xn_login : R.string.xn_login_or_register),
                activity.loginOrRegisterButton.getText().toString());
    }
}
