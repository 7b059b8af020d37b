package com.transsion.fm.login.palmid;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.daldalia.xradio.ScreenText;
import com.transsion.fm.me.MeFragmentTest;
import com.transsion.base.ServiceLocator;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmSdkImpl;
import com.transsion.xuanniao.account.AuthRequests;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity;
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity2;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account2.AccountEncoder;
import app.support.tasks.PalmIdLoginCallback;
import perf.convert.TraceProtoConverter;

/**
 * The Palm ID sign-in of the FM modules. Nothing in the program starts the SDK (README), so the test does
 * what its host would: it makes the SDK and calls its login with the FM callback. Signed in to the account
 * library (account server's stand-in), the login opens the auth screen, the user agrees to the FM app's
 * scopes, the app's token comes back to PalmIdLoginCallback, PalmIdLoginActivity signs in to the FM
 * server with it (third-login, channel PALM), and the Me tab shows the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PalmIdLoginActivityTest {

    @Before
    public void setUpTheRouter() throws Exception {
        new MeFragmentTest().setUpTheRouter();
    }

    @After
    public void signOut() {
        ServiceLocator.get(account.ConfigService.class).logout();
        AccountEncoder.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void palmIdLoginSignsInToTheFmServerAndTheMeTabShowsTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivityTest.signIn("palmer.reed@mail.test");
        androidx.core.os.d_2 options = new androidx.core.os.d_2();
        options.b = true;
        PalmSdkImpl sdk = new PalmSdkImpl(app, new PalmAuthParam(options));
        AppCompatActivity host = MeFragmentTest.host();

        AuthRequests.forgetEarlierTests();
        sdk.login(host, new PalmIdLoginCallback(new TraceProtoConverter(host)));
        AuthRequests.nextScreen(PalmAuthActivity.class);
        AuthRequests.nextScreen(PalmAuthActivity2.class).findViewById(R.id.btn_agree).performClick();
        PalmIdLoginActivity login = AuthRequests.nextScreen(PalmIdLoginActivity.class);
        LoginActivityTest.until(login::isFinishing);
        assertTrue(login.isFinishing());

        AppCompatActivity me = MeFragmentTest.host();
        String text = ScreenText.waitFor(me.getWindow().getDecorView(), "palmer.reed");
        assertTrue(text, text.contains("palmer.reed"));
    }
}
