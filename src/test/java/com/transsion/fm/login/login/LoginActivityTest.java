package com.transsion.fm.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.ScreenText;
import com.transsion.base.ServiceLocator;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.fm.login.R;
import com.transsion.fm.login.api.bean.Country;
import com.transsion.fm.login.email.LoginEmailFragment;
import com.transsion.fm.login.email.LoginEmailPwdActivity;
import com.transsion.fm.login.phone.LoginPhoneCodeActivity;
import com.transsion.fm.login.phone.LoginPhoneFragment;
import com.transsion.fm.login.phone.LoginPwdActivity;
import com.transsion.fm.login.phone.LoginSetPwdActivity;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.storage.DefaultMmkvHolder;

/**
 * The FM sign-in screens against the content server's stand-in: the phone tab checks the number, a known
 * number without a password gets a code (a wrong one is refused on the screen) and signs in with it, a
 * number with a password goes to the password screen (a toast says the account exists; a too long password
 * is cut back with a tip), a new number sets its password and signs up with the
 * code sent, a forgotten password is reset with the code sent, and the e-mail tab signs in with the mail's
 * password. Each sign-in ends the screen with RESULT_OK and leaves the user with the user service.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The device is online (Robolectric's network has no internet capability of its own). */
    @Before
    public void online() {
        Utils.init(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void signOut() {
        ServiceLocator.get(account.ConfigService.class).logout();
    }

    @Test
    public void knownNumberSignsInWithTheCodeSentAfterAWrongOne() throws Exception {
        Intent next = phoneNext("711000002");
        assertEquals(LoginPhoneCodeActivity.class.getName(), next.getComponent().getClassName());
        String code = System.getProperty("xradio.server.code.254711000002");
        assertNotNull(code);

        LoginPhoneCodeActivity codeScreen = Robolectric.buildActivity(LoginPhoneCodeActivity.class, next).setup().get();
        EditText codeField = codeScreen.findViewById(R.id.et_code);
        codeField.setText(code.equals("123456") ? "654321" : "123456");
        String text = ScreenText.waitFor(codeScreen.getWindow().getDecorView(), "Wrong verification code");
        assertTrue(text, text.contains("Wrong verification code"));
        assertFalse(codeScreen.isFinishing());

        codeField.setText(code);
        signedIn(codeScreen, "Wanjiru K");
    }

    @Test
    public void numberWithPasswordSignsInOnThePasswordScreen() throws Exception {
        app.registry.Registry.callback = null; // as in a fresh process: the check binds the toast helper itself
        Intent next = phoneNext("711000001");
        assertEquals(LoginPwdActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String toast = windowsText();
        assertTrue(toast, toast.contains("Login existed"));
        LoginPwdActivity pwdScreen = Robolectric.buildActivity(LoginPwdActivity.class, next).setup().get();
        // A password longer than 20 is cut back, with the tip drawn in the screen's tips line until the next edit.
        EditText pwd = pwdScreen.findViewById(R.id.et_pwd);
        pwd.setText("wave-2024-wave-2024-wave");
        String tip = pwdScreen.getString(R.string.login_pwd_max_len_tips);
        String text = ScreenText.of(pwdScreen.getWindow().getDecorView());
        assertTrue(text, text.contains(tip) && pwd.length() == 20);
        pwd.setText("wave-2024");
        assertFalse(ScreenText.of(pwdScreen.getWindow().getDecorView()).contains(tip));
        pwdScreen.findViewById(R.id.btn_login).performClick();
        signedIn(pwdScreen, "Amani Otieno");
    }

    @Test
    public void newNumberSetsItsPasswordAfterTheCodeScreen() throws Exception {
        Intent next = phoneNext("711000099");
        assertEquals(LoginPhoneCodeActivity.class.getName(), next.getComponent().getClassName());
        LoginPhoneCodeActivity codeScreen = Robolectric.buildActivity(LoginPhoneCodeActivity.class, next).setup().get();
        ((EditText) codeScreen.findViewById(R.id.et_code)).setText(System.getProperty("xradio.server.code.254711000099"));
        Intent setPwd = nextStarted(codeScreen);
        assertEquals(LoginSetPwdActivity.class.getName(), setPwd.getComponent().getClassName());

        LoginSetPwdActivity pwdScreen = Robolectric.buildActivity(LoginSetPwdActivity.class, setPwd).setup().get();
        ((EditText) pwdScreen.findViewById(R.id.et_pwd)).setText("harbour-9");
        pwdScreen.findViewById(R.id.btn_login).performClick();
        signedIn(pwdScreen, "254711000099");
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSent() throws Exception {
        LoginPwdActivity pwdScreen = Robolectric.buildActivity(LoginPwdActivity.class, phoneNext("711000005")).setup().get();
        pwdScreen.findViewById(R.id.tv_forget_pwd).performClick();
        Intent next = nextStarted(pwdScreen);
        LoginPhoneCodeActivity codeScreen = Robolectric.buildActivity(LoginPhoneCodeActivity.class, next).setup().get();
        ((EditText) codeScreen.findViewById(R.id.et_code)).setText(System.getProperty("xradio.server.code.254711000005"));
        LoginSetPwdActivity setPwd = Robolectric.buildActivity(LoginSetPwdActivity.class, nextStarted(codeScreen)).setup().get();
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("harbour-9");
        setPwd.findViewById(R.id.btn_login).performClick();
        signedIn(setPwd, "Kofi Mensah");

        // The new password is the one that signs in now.
        LoginPwdActivity again = Robolectric.buildActivity(LoginPwdActivity.class, phoneNext("711000005")).setup().get();
        ((EditText) again.findViewById(R.id.et_pwd)).setText("harbour-9");
        again.findViewById(R.id.btn_login).performClick();
        signedIn(again, "Kofi Mensah");
    }

    @Test
    public void mailWithPasswordSignsIn() throws Exception {
        DefaultMmkvHolder.getMmkv().putString("login_last_login_type", "EMAIL");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginEmailFragment tab = (LoginEmailFragment) tab(login);
        ((EditText) tab.requireView().findViewById(R.id.et_email)).setText("lina@mail.example");
        tab.requireView().findViewById(R.id.btn_next).performClick();
        Intent next = nextStarted(login);
        assertEquals(LoginEmailPwdActivity.class.getName(), next.getComponent().getClassName());

        LoginEmailPwdActivity pwdScreen = Robolectric.buildActivity(LoginEmailPwdActivity.class, next).setup().get();
        ((EditText) pwdScreen.findViewById(R.id.et_pwd)).setText("wave-2024");
        pwdScreen.findViewById(R.id.btn_login).performClick();
        signedIn(pwdScreen, "Lina Haddad");
    }

    /** The phone tab with Kenya (+254) picked and the number typed, after Next: the screen it opens. */
    private static Intent phoneNext(String number) throws Exception {
        DefaultMmkvHolder.getMmkv().putString("login_last_login_type", "PHONE");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginPhoneFragment tab = (LoginPhoneFragment) tab(login);
        Country kenya = new Country();
        kenya.setCode("254");
        tab.setCountry(kenya);
        ((EditText) tab.requireView().findViewById(R.id.et_phone)).setText(number);
        // A code sent to the number within the last minute (by elapsedRealtime, which Robolectric starts near 0, and
        // the store outlives a test) is not sent again.
        storage.KvStore.get().removeValueForKey("254" + number);
        System.clearProperty("xradio.server.code.254" + number);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        tab.requireView().findViewById(R.id.btn_login).performClick();
        return nextStarted(login);
    }

    /** The text drawn in every window shown (the screens' and the toasts'). */
    private static String windowsText() {
        StringBuilder text = new StringBuilder();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            text.append(ScreenText.of(windows.getRootView(name)));
        }
        return text.toString();
    }

    private static Fragment tab(LoginActivity login) {
        login.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginPhoneFragment || f instanceof LoginEmailFragment) {
                return f;
            }
        }
        throw new AssertionError("no sign-in tab");
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void signedIn(Activity screen, String nickname) throws Exception {
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(nickname, user().getNickname());
        assertEquals(nickname, ServiceLocator.get(config.ConfigService.class).getUserInfo().getNickname());
    }

    private static UserInfo user() {
        return ServiceLocator.get(account.ConfigService.class).getCurrentUser();
    }

    private static void waitUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
