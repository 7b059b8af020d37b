/*
 * Bound service that returns one AuthServiceImpl binder, created with this service, to every
 * client. onCreate stores the application context, which both nested runnables use to reach the
 * AuthRequestManager singleton. AuthRequestRunnable passes its PalmAuthRequest to startAuth.
 * UserInfoRunnable answers a user-info request directly from the account state and the bridge's
 * token JSON. A start by intent only returns START_NOT_STICKY, so the system does not recreate the
 * service after killing it.
 */
package com.transsion.palmsdk.auth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import account3.PalmSdkBridge;
import account3.SdkHolder;
import palmstate.AccountState;
import com.transsion.palmsdk.data.PalmAuthRequest;
import org.json.JSONObject;
import util.Logger2;

public class PalmAuthService extends Service {

    /**
     * Set in onCreate and read by both runnables when they run.
     */
    public Context appContext;

    public final AuthServiceImpl binder = new AuthServiceImpl(this);

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        appContext = getApplicationContext();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    public class AuthRequestRunnable implements Runnable {

        private final PalmAuthRequest request;

        /**
         * The AuthServiceImpl argument is not kept; only the request is stored.
         */
        public AuthRequestRunnable(PalmAuthRequest request, AuthServiceImpl impl) {
            this(request);
        }

        private AuthRequestRunnable(PalmAuthRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            AuthRequestManager acm = AuthRequestManager.getInstance(appContext);
            acm.startAuth(request);
        }
    }

    /**
     * Returns the logged-in user's profile and id hash, or status -102 when not logged in.
     */
    public class UserInfoRunnable implements Runnable {

        private final PalmAuthRequest request;

        public UserInfoRunnable(PalmAuthRequest request, AuthServiceImpl impl) {
            this(request);
        }

        private UserInfoRunnable(PalmAuthRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            AuthRequestManager acm = AuthRequestManager.getInstance(appContext);
            Context context = acm.context;
            // beginRequest is called before any result is built. The request then ends in
            // deliverResult or, if anything in the outer try throws, in deliverError.
            acm.beginRequest(request);
            Bundle result;
            try {
                AccountState holder = SdkHolder.service;
                boolean isLogged = holder.isShowable(context);
                Logger2.log.info("isLogged = " + isLogged);
                if (isLogged) {
                    result = new Bundle();
                    // Errors here are logged and not passed on. A logged-in user whose token is
                    // empty or cannot be parsed still gets a non-null, empty Bundle. If the token
                    // lacks xuanniaoId, the Bundle holds only user_info.
                    try {
                        PalmSdkBridge bridge = (PalmSdkBridge) holder.bridge;
                        String tokenJson = (bridge != null)? bridge.getToken(context, false) : null;
                        if (!TextUtils.isEmpty(tokenJson)) {
                            JSONObject data = new JSONObject(tokenJson);
                            JSONObject json = new JSONObject()
                                    .put("nickName", data.optString("nickname"))
                                    .put("userName", data.optString("username"))
                                    .put("avatarUrl", data.optString("avatarUrl"));
                            result.putString("user_info", json.toString());
                            String xuanniaoId = data.getString("xuanniaoId");
                            // logged_id carries only the String.hashCode of xuanniaoId: "abc"
                            // gives 97*961 + 98*31 + 99 = 96354. PalmIdChangeReceiver computes the
                            // same value to compare against the stored linked_id.
                            String loggedId = String.valueOf(xuanniaoId.hashCode());
                            result.putString("logged_id", loggedId);
                        }
                    } catch (Exception e1) {
                        Logger2.log.error(Log.getStackTraceString(e1));
                    }
                } else {
                    result = new Bundle();
                    result.putInt("status", -102);
                }
                request.deliverResult(result);
            } catch (Exception e2) {
                Logger2.log.error(Log.getStackTraceString(e2));
                request.deliverError(40102, "palm id app error");
            }
        }
    }

}
