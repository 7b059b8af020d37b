package com.transsion.palmsdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import broadcast.LocalBroadcaster;

import com.transsion.palmsdk.PalmAuthCallback;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.data.PalmAuthResult;

import palmaccount.StoreHelper;
import util.Logger2;

/**
 * A connection to the account app's auth service. Built with a callback it starts an auth
 * (startAuth with the given arguments) and reports the outcome to the callback on the main
 * thread. Built with only the auth parameters it asks the account app who is signed in
 * (queryAuth): when that is no longer the linked account, or (in linked mode) no one, this app
 * signs out too. Either way it unbinds once answered.
 */
public final class AuthServiceConnection implements ServiceConnection {
    public final Context context;
    public final Intent intent;
    public final Intent serviceIntent;
    public final Bundle args;
    public final PalmAuthCallback callback;
    public final boolean mainProcess;
    /** The sign-in here follows the account app's: its sign-out signs this app out. */
    public boolean linkedMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AuthServiceConnection(Context context, Intent intent, PalmAuthParam authParam) {
        this.context = context.getApplicationContext();
        this.intent = intent;
        this.serviceIntent = intent;
        this.args = new Bundle();
        if (authParam != null) {
            this.args.putParcelable("auth_param", authParam);
        }
        this.callback = null;
        this.mainProcess = true;
    }

    public AuthServiceConnection(Context context, Intent intent, Bundle args, PalmAuthCallback callback, boolean mainProcess) {
        this.context = context.getApplicationContext();
        this.intent = intent;
        this.serviceIntent = intent;
        this.args = args;
        this.callback = callback;
        this.mainProcess = mainProcess;
    }

    /** Binds the service; false when it can't be bound. */
    public boolean bindService() {
        try {
            return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger2.log.error(Log.getStackTraceString(e));
            return false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PalmAuthServiceApi api = asService(service);
        PalmAuthResponseStub response = new PalmAuthResponseStub() {
            @Override
            public void onCancel() {
                unbind();
                if (callback != null) {
                    mainHandler.post(callback::onCancel);
                }
            }

            @Override
            public void onResult(Bundle result) {
                unbind();
                if (callback != null) {
                    deliver(result);
                } else {
                    checkLinkedAccount(result);
                }
            }
        };
        try {
            if (callback != null) {
                api.startAuth(args, response);
            } else {
                api.queryAuth(args, response);
            }
        } catch (Exception e) {
            Logger2.log.error(Log.getStackTraceString(e));
            unbind();
            fail(40102, "palm id app error");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger2.log.info("auth service disconnected: " + name);
    }

    private void deliver(Bundle result) {
        if (result != null && result.containsKey("error_code")) {
            fail(result.getInt("error_code"), result.getString("error_message"));
            return;
        }
        PalmAuthResult authResult = new PalmAuthResult(result == null ? new Bundle() : result);
        mainHandler.post(() -> callback.onSuccess(authResult));
    }

    private void fail(int code, String message) {
        if (callback != null) {
            mainHandler.post(() -> callback.onFailure(code, message));
        }
    }

    /** Signs this app out when the account app has no one, or someone else, signed in. */
    private void checkLinkedAccount(Bundle result) {
        if (result == null) {
            return;
        }
        boolean signedOut = result.getInt("status", 0) == -102;
        String loggedId = result.getString("logged_id");
        String linkedId = StoreHelper.getInstance(context).storeManager.loadString("linked_id");
        boolean otherAccount = !TextUtils.isEmpty(loggedId) && !TextUtils.isEmpty(linkedId)
                && !TextUtils.equals(loggedId, linkedId);
        Logger2.log.info("linked check: signedOut = " + signedOut + " otherAccount = " + otherAccount);
        if ((signedOut && linkedMode) || otherAccount) {
            LocalBroadcaster.getInstance(context).send(new Intent("intent.action.SILENT_LOGOUT"));
            LocalBroadcaster.getInstance(context).send(new Intent("intent.action.inner.SIGN_OUT"));
        }
    }

    private void unbind() {
        try {
            context.unbindService(this);
        } catch (Exception e) {
            Logger2.log.info("unbind: " + e.getMessage());
        }
    }

    private static PalmAuthServiceApi asService(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.transsion.palmsdk.auth.IPalmAuthService");
        if (local instanceof PalmAuthServiceApi) {
            return (PalmAuthServiceApi) local;
        }
        PalmAuthServiceProxy proxy = new PalmAuthServiceProxy();
        proxy.remote = binder;
        return proxy;
    }
}
