package com.transsion.xuanniao.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.auth.AuthRequestManager;
import com.transsion.palmsdk.auth.PalmAuthResponseStub;
import com.transsion.palmsdk.auth.PalmAuthService;
import com.transsion.palmsdk.auth.PalmAuthServiceProxy;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.LinkedBlockingQueue;

/** An auth request as PalmAuthService registers it for a calling app, before it opens an auth screen. */
public final class AuthRequests {
    public static final String CALLER = "com.example.caller";

    private AuthRequests() {
    }

    public static PalmAuthRequest begin(Context context, boolean showPrevLogin) throws Exception {
        PalmAuthRequest request = new PalmAuthRequest(param(showPrevLogin), false, new PalmAuthResponseStub() {
            @Override public void onCancel() { }
            @Override public void onResult(Bundle result) { }
        });
        AuthRequestManager.getInstance(context).beginRequest(request);
        return request;
    }

    /** An auth parameter as a caller sends it over the binder. */
    public static PalmAuthParam param(boolean showPrevLogin) throws Exception {
        return param("app-1", showPrevLogin, false);
    }

    /** The same for the app appId, asking for tokens (reqToken) or only a code. */
    public static PalmAuthParam param(String appId, boolean showPrevLogin, boolean reqToken) throws Exception {
        Parcel p = Parcel.obtain();
        p.writeString(appId);
        p.writeString("id.info.basic");
        p.writeString("https://account.example/client/callback");
        p.writeString("s");
        p.writeInt(reqToken ? 1 : 0);
        p.writeInt(1);
        p.writeString(CALLER);
        p.writeString("AB");
        p.writeString(new JSONObject().put("showPrevLogin", showPrevLogin).toString());
        p.setDataPosition(0);
        PalmAuthParam param = PalmAuthParam.CREATOR.createFromParcel(p);
        p.recycle();
        return param;
    }

    /**
     * The calling app asks PalmAuthService (over its binder) to authorise it; the answer (a result bundle,
     * or one holding "cancel") goes to answers.
     */
    public static void askTheService(PalmAuthParam param, LinkedBlockingQueue<Bundle> answers) throws Exception {
        forgetEarlierTests();
        PalmAuthServiceProxy api = new PalmAuthServiceProxy();
        api.remote = Robolectric.setupService(PalmAuthService.class).onBind(new Intent());
        Bundle args = new Bundle();
        args.putParcelable("auth_param", param);
        api.startAuth(args, new PalmAuthResponseStub() {
            @Override public void onCancel() { Bundle b = new Bundle(); b.putBoolean("cancel", true); answers.add(b); }
            @Override public void onResult(Bundle result) { answers.add(result); }
        });
    }

    /** Signs in (a code login through the account server's stand-in) and asks PalmAuthService as the app; its answers. */
    public static LinkedBlockingQueue<Bundle> signInAndAsk(String email, PalmAuthParam param) throws Exception {
        LoginActivityTest.signIn(email);
        LinkedBlockingQueue<Bundle> answers = new LinkedBlockingQueue<>();
        askTheService(param, answers);
        return answers;
    }

    /** The request manager keeps the first application it was given; each test has its own. */
    public static void forgetEarlierTests() {
        if (AuthRequestManager.getInstance(RuntimeEnvironment.getApplication()).context != RuntimeEnvironment.getApplication()) {
            ReflectionHelpers.setStaticField(AuthRequestManager.class, "instance", null);
        }
    }

    /** The next screen the app starts, built and shown, once one of that class is started (within 10 s). */
    public static <T extends Activity> T nextScreen(Class<T> screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && screen.getName().equals(started.getComponent().getClassName())) {
                return Robolectric.buildActivity(screen, started).setup().get();
            }
            if (started == null) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }

    /** The answer the calling app heard, idling the main looper while it waits (at most 10 s). */
    public static Bundle answer(LinkedBlockingQueue<Bundle> answers) throws InterruptedException {
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.poll();
    }
}
