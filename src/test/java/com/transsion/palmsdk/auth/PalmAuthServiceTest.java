/*
 * Binds to a Robolectric-built PalmAuthService through PalmAuthServiceProxy and checks its
 * answers, which arrive in a PalmAuthResponseStub subclass that pushes each result Bundle onto a
 * blocking queue. With no bridge in SdkHolder.state, queryAuth answers status -102. With a fake
 * signed-in bridge it answers a user_info JSON and a logged_id built from the user id's hashCode.
 * startAuth with an auth_param must then launch AuthRequestManager.PREV_SCREEN carrying an
 * auth_request id that resolves back to the same request. The static bridge and the
 * AuthRequestManager singleton are reset around every test.
 */
package com.transsion.palmsdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.transsion.xuanniao.account.AuthRequests;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import account3.PalmSdkBridge;
import account3.SdkHolder;
import com.transsion.palmsdk.PalmSdkMarker;

/** The auth service answers a caller over its binder: the signed-in profile, or a started auth screen. */
@RunWith(RobolectricTestRunner.class)
public class PalmAuthServiceTest {

    /**
     * Filled from the binder callback and drained with five-second poll timeouts, so a missing
     * answer makes poll return null and the test fail instead of blocking forever.
     */
    private final LinkedBlockingQueue<Bundle> results = new LinkedBlockingQueue<>();

    @After
    public void signOut() {
        SdkHolder.state.bridge = null;
    }

    @Before
    public void forgetTheEarlierTestsApplication() {
        // The request manager keeps the first application it was given; each test has its own.
        ReflectionHelpers.setStaticField(AuthRequestManager.class, "instance", null);
    }

    @Test
    public void answersProfileAndStartsAuthScreen() throws Exception {
        PalmAuthService service = Robolectric.setupService(PalmAuthService.class);
        PalmAuthServiceProxy api = new PalmAuthServiceProxy();
        // The proxy talks to the binder returned by onBind directly, with no bindService round
        // trip.
        api.remote = service.onBind(new Intent());
        Response response = new Response();

        api.queryAuth(new Bundle(), response);
        // No bridge is set yet, so this is the signed-out answer.
        assertEquals(-102, results.poll(5, TimeUnit.SECONDS).getInt("status"));

        SdkHolder.state.bridge = new SignedIn();
        api.queryAuth(new Bundle(), response);
        Bundle profile = results.poll(5, TimeUnit.SECONDS);
        // The token's "nickname" key is expected back under "nickName" inside user_info.
        assertEquals("Ann", new JSONObject(profile.getString("user_info")).getString("nickName"));
        // Expected value: String.valueOf of the hashCode of "x-1", the id getUserId returns below,
        // so the service must send the hashed id, not the raw one.
        assertEquals(String.valueOf("x-1".hashCode()), profile.getString("logged_id"));

        Bundle args = new Bundle();
        args.putParcelable("auth_param", AuthRequests.param(true));
        api.startAuth(args, response);
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        // The activity may be started off the test thread, so the shadow application is polled up
        // to fifty times at 100 ms, about five seconds in all.
        for (int i = 0; i < 50 && started == null; i++) {
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) Thread.sleep(100);
        }
        assertNotNull(started);
        assertEquals(AuthRequestManager.PREV_SCREEN, started.getComponent().getClassName());
        String id = started.getStringExtra("auth_request");
        // The auth_request extra is a key into AuthRequestManager; resolving it must give back the
        // param passed to startAuth, whose appid the test expects to be "app-1".
        assertEquals("app-1", AuthRequestManager.getInstance(app).getRequest(id).getAuthParam().getAppid());
    }

    private class Response extends PalmAuthResponseStub {
        @Override public void onCancel() { }
        @Override public void onResult(Bundle result) { results.add(result); }
    }

    private static class SignedIn implements PalmSdkBridge {
        @Override public boolean authorize(Context c, String account, PalmSdkMarker marker) { return true; }
        @Override public boolean isSignedIn(Context c) { return true; }
        /**
         * The token is a JSON profile; the service is expected to read the nickname from it when
         * building user_info.
         */
        @Override public String getToken(Context c, boolean refresh) { return "{\"nickname\":\"Ann\",\"xuanniaoId\":\"x-1\"}"; }
        @Override public String getUserId(Context c) { return "x-1"; }
        @Override public void logout(Context c, String account) { }
        @Override public void removeAccount(Context c, String name) { }
        @Override public void saveCredentials(Context c, String token, String userId) { }
        @Override public void reportError(Context c, int type, String message) { }
    }
}
