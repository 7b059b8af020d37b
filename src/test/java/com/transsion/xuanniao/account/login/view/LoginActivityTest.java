package com.transsion.xuanniao.account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daldalia.xradio.ScreenText;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;

import app.account2.AccountEncoder;
import com.transsion.xuanniao.account.bind.third.view.TripartiteListActivity;
import com.transsion.xuanniao.account.bind.third.view.TripartiteListActivityTest;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.pwd.view.SetPwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import connection.ServiceConnectionState;

/**
 * Sign-in through the account server's stand-in: a code is sent to the e-mail typed in, the login
 * with that code opens the user centre showing the new account; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Runs the main looper until done holds (at most 10 s). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the view once the app's one-second guard against double taps has passed. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }

    /** The last code the account server sent to the phone or e-mail. */
    public static String sentCode(String to) {
        return System.getProperty("xradio.account.code." + to);
    }

    /** Opens the login screen, types the e-mail, asks for a code and gives back the screen once it is sent. */
    static LoginActivity sendCode(String email, boolean isFinish) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("source", "me_page").putExtra("isFinish", isFinish);
        return sendCode(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), email);
    }

    static LoginActivity sendCode(LoginActivity activity, String email) throws InterruptedException {
        until(() -> activity.presenter.captchaTicket != null);
        activity.accountInput.setText(email);
        activity.agreementCheck.setChecked(true);
        System.clearProperty("xradio.account.code." + email);
        tap(activity.smsCodeInput.getCodeButton);
        until(() -> sentCode(email) != null && activity.presenter.captchaTicket == null);
        return activity;
    }

    /** Signs in with the code sent to the e-mail; the screen closes with RESULT_OK. */
    public static void signIn(String email) throws InterruptedException {
        signIn(sendCode(email, true), email);
    }

    /** Signs in on the screen a page opened (the intent it started); the screen closes and goes, as a finished one does. */
    public static void signIn(Intent opened, String email) throws InterruptedException {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, opened).setup();
        signIn(sendCode(screen.get(), email), email);
        screen.pause().stop().destroy();
    }

    private static void signIn(LoginActivity activity, String email) throws InterruptedException {
        activity.smsCodeInput.setText(sentCode(email));
        tap(activity.loginOrRegisterButton);
        until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        ServiceConnectionState.instance = null;
    }

    /** Types the captcha (as its picture shows it), asks for a code to the phone or e-mail and types the code sent. */
    public static void typeSentCode(CaptchaCodeInput captcha, SmsCodeInput sms, String to) throws InterruptedException {
        captcha.setText(System.getProperty("xradio.account.captcha"));
        System.clearProperty("xradio.account.code." + to);
        tap(sms.getCodeButton);
        until(() -> sentCode(to) != null);
        sms.setText(sentCode(to));
    }

    /** Opens the login screen for a result, switches to the password and taps login with it. */
    public static LoginActivity passwordLogin(String email, String password) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isFinish", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        until(() -> activity.presenter.captchaTicket != null);
        tap(activity.findViewById(R.id.switchLoginMode));
        activity.accountInput.setText(email);
        activity.agreementCheck.setChecked(true);
        activity.passwordInput.passwordView.setText(password);
        tap(activity.loginOrRegisterButton);
        return activity;
    }

    /** Gives the signed-in account a password through SetPwdActivity. */
    public static void setPassword(String password) throws InterruptedException {
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        setPwd.newPwdInput.passwordView.setText(password);
        setPwd.confirmPwdInput.passwordView.setText(password);
        tap(setPwd.findViewById(R.id.savePwdBtn));
        until(setPwd::isFinishing);
        assertTrue(setPwd.isFinishing());
    }

    /** The login made the process-wide link to the host service (ServiceConnectionState); later tests start without it. */
    @After
    public void forgetServiceLink() {
        ServiceConnectionState.instance = null;
    }

    /** A cloud config that gives the code's wait as a JSON number still opens the login, with that wait. */
    @Test
    public void aNumericCodeWaitInTheCloudConfigOpensTheLogin() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AccountPrefs", 0).edit()
                .putString("key_cloud_config", "{\"timeStamp\":" + System.currentTimeMillis()
                        + ",\"cloudClientConfigs\":[{\"type\":8,\"configMap\":{\"remainTime\":60}}]}").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("source", "me_page");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals(60_000, activity.smsCodeInput.millisInFuture);
    }

    @Test
    public void codeLoginOpensTheUserCentreWithTheAccount() throws Exception {
        LoginActivity activity = sendCode("ann@mail.test", false);
        activity.smsCodeInput.setText(sentCode("ann@mail.test"));
        tap(activity.loginOrRegisterButton);
        until(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        String text = ScreenText.waitFor(centre.getWindow().getDecorView(), "ann");
        assertTrue(text, text.contains("ann"));
        assertFalse(centre.isFinishing());
    }

    @Test
    public void passwordSetAfterACodeLoginSignsIn() throws Exception {
        signIn("fay@mail.test");
        setPassword("Harbour2024a");
        AccountEncoder.logout(RuntimeEnvironment.getApplication());

        LoginActivity activity = passwordLogin("fay@mail.test", "Harbour2024b");
        String error = activity.getString(R.string.xn_account_pwd_error);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), error);
        assertTrue(text, text.contains(error));
        assertFalse(activity.isFinishing());

        activity.passwordInput.passwordView.setText("Harbour2024a");
        tap(activity.loginOrRegisterButton);
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Signed out, "Google" (the SDK the program starts lets it show) goes through the provider's page and signs in the account that linked Google. */
    @Test
    public void googleSignInReachesTheAccountThatLinkedIt() throws Exception {
        signIn("gwen@mail.test");
        TripartiteListActivityTest.linkGoogle(Robolectric.buildActivity(TripartiteListActivity.class).setup());
        AccountEncoder.logout(RuntimeEnvironment.getApplication());

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.partyLoginL).getVisibility());
        activity.agreementCheck.setChecked(true);
        tap(activity.findViewById(R.id.googleLogin));
        ((PromptDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        controller.newIntent(TripartiteListActivityTest.throughTheProvidersPage(activity));
        until(activity::isFinishing);
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String text = ScreenText.waitFor(centre.getWindow().getDecorView(), "gwen");
        assertTrue(text, text.contains("gwen"));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginActivity activity = sendCode("bob@mail.test", false);
        String code = sentCode("bob@mail.test");
        activity.smsCodeInput.setText(code.equals("000000") ? "111111" : "000000");
        tap(activity.loginOrRegisterButton);
        String error = activity.getString(R.string.xn_code_error);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), error);
        assertTrue(text, text.contains(error));
        assertFalse(activity.isFinishing());
    }
}
