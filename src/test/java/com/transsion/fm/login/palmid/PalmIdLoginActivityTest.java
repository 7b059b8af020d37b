package com.transsion.fm.login.palmid;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.daldalia.xradio.ScreenText;
import com.transsion.fm.me.MeFragmentTest;
import com.transsion.base.ServiceLocator;
import com.transsion.palmsdk.AbstractPalmSdk;
import com.transsion.palmsdk.PalmSdkBase;
import com.transsion.xuanniao.account.AuthRequests;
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
 * The Palm ID sign-in of the FM modules, through the account SDK the program starts (MainApp). Signed in to
 * the account library (account server's stand-in), the SDK's login hands PalmIdLoginCallback the sign-in's
 * token at once, PalmIdLoginActivity signs in to the FM server with it (third-login, channel PALM), and the
 * Me tab shows the user.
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
        AppCompatActivity host = MeFragmentTest.host();

        AuthRequests.forgetEarlierTests();
        ((AbstractPalmSdk) PalmSdkBase.getInstance(app)).login(host, new PalmIdLoginCallback(new TraceProtoConverter(host)));
        PalmIdLoginActivity login = AuthRequests.nextScreen(PalmIdLoginActivity.class);
        LoginActivityTest.until(login::isFinishing);
        assertTrue(login.isFinishing());

        AppCompatActivity me = MeFragmentTest.host();
        String text = ScreenText.waitFor(me.getWindow().getDecorView(), "palmer.reed");
        assertTrue(text, text.contains("palmer.reed"));
    }
}
