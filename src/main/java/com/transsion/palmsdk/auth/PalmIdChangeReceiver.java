/*
 * Reacts to two account broadcasts, PALM_ID_CHANGE and SILENT_LOGOUT. For a change not marked
 * local, it binds to the auth service when binding is enabled, a user is logged in and the found
 * auth intent's package matches the stored linked_pkg; it then fetches the token unless the change
 * was a login. For a local change, it compares the stored linked_id with the hash of the logged-in
 * xuanniaoId and signs out, signs in or pushes the profile, sending the sign-in and sign-out
 * intents through LocalBroadcaster. A SILENT_LOGOUT without an error code clears the stored link
 * and notifies the SDK.
 */
package com.transsion.palmsdk.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import account3.PalmSdkBridge;
import account3.SdkHolder;
import account3.SwitchableDelegate;
import broadcast.LocalBroadcaster;
import palmstate.AccountState;
import com.transsion.palmsdk.AbstractPalmSdk;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmSdkBase;
import hyperion.hap.IStoreManager;
import org.json.JSONObject;
import util.Logger2;

public class PalmIdChangeReceiver extends BroadcastReceiver {

    public final PalmAuthParam authParam;

    public PalmIdChangeReceiver(PalmAuthParam authParam) {
        this.authParam = authParam;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.log.info("onReceive action = " + action);
        if ("intent.action.PALM_ID_CHANGE".equals(action)) {
            // is_local defaults to true, so an intent without that extra takes the local branch;
            // is_login defaults to false.
            boolean isLocal = intent.getBooleanExtra("is_local", true);
            boolean isPalmLogin = intent.getBooleanExtra("is_login", false);
            Logger2.log.info("palm id change isLocal = " + isLocal + " isPalmLogin = " + isPalmLogin);
            AccountState holder = SdkHolder.service;
            if (!isLocal) {
                if (authParam.isBindTransID() && holder.isShowable(context)) {
                    SwitchableDelegate holder2 = SwitchableDelegate.getInstance(context);
                    String packageName = ((IStoreManager) holder2.store).loadString("linked_pkg");
                    Intent intent2 = palmutils.Logger2.findPalmIntent(context, true);
                    Logger2.log.info("palm id intent = " + intent2 + " linkedPkg = " + packageName);
                    // Only the app stored as linked_pkg is bound. With no intent or a different
                    // package, nothing happens.
                    if (intent2 != null && TextUtils.equals(intent2.getPackage(), packageName)) {
                        AuthServiceConnection connect2 = new AuthServiceConnection(context, intent2, authParam);
                        connect2.linkedMode = isPalmLogin;
                        try {
                            connect2.context.bindService(connect2.serviceIntent, connect2, Context.BIND_AUTO_CREATE);
                        } catch (Exception e) {
                            Logger2.log.error(Log.getStackTraceString(e));
                        }
                        if (!isPalmLogin) {
                            PalmSdkBridge bridge = (PalmSdkBridge) holder.bridge;
                            // getToken(context, true) is called only when the change was not a
                            // login, and its result is discarded.
                            if (bridge != null) bridge.getToken(context, true);
                        }
                    }
                }
            } else {
                // Sign out when the linked id differs from the logged-in id
                if (holder.isShowable(context)) {
                    SwitchableDelegate holder2 = SwitchableDelegate.getInstance(context);
                    String linkedId = ((IStoreManager) holder2.store).loadString("linked_id");
                    // loggedId stays null when there is no token, the token text lacks xuanniaoId,
                    // or parsing throws. A null loggedId rules out the sign-out case below.
                    String loggedId = null;
                    String token = "";
                    try {
                        PalmSdkBridge bridge = (PalmSdkBridge) holder.bridge;
                        token = (bridge != null)? bridge.getToken(context, false) : null;
                        if (token != null && token.contains("xuanniaoId")) {
                            JSONObject data = new JSONObject(token);
                            String xuanniaoId = data.getString("xuanniaoId");
                            loggedId = String.valueOf(xuanniaoId.hashCode());
                        }
                    } catch (Exception e) {
                        Logger2.log.error(Log.getStackTraceString(e));
                    }
                    Logger2.log.info("linkedId = " + linkedId + " loggedId = " + loggedId);
                    // Sign-out needs both ids present and different, for example a linked_id of
                    // "96354" with a token whose xuanniaoId hashes to another value. An empty
                    // stored id or a missing logged id falls through to the sign-in or profile
                    // branch.
                    if (!TextUtils.isEmpty(linkedId) && !TextUtils.isEmpty(loggedId) && !TextUtils.equals(linkedId, loggedId)) {
                        LocalBroadcaster.getInstance(context).send(new Intent("intent.action.SILENT_LOGOUT"));
                        LocalBroadcaster.getInstance(context).send(new Intent("intent.action.inner.SIGN_OUT"));
                    } else if (isPalmLogin) {
                        LocalBroadcaster.getInstance(context).send(new Intent("intent.action.inner.SIGN_IN"));
                    } else {
                        // The profile is pushed only to an AbstractPalmSdk, and only with a
                        // non-null token.
                        PalmSdkBase service = PalmSdkBase.getInstance(context);
                        if (service instanceof AbstractPalmSdk && token != null) {
                            ((AbstractPalmSdk) service).notifyProfileUpdated(token);
                        }
                    }
                } else {
                    // With no user logged in, a local change sends both sign-out intents.
                    LocalBroadcaster.getInstance(context).send(new Intent("intent.action.SILENT_LOGOUT"));
                    LocalBroadcaster.getInstance(context).send(new Intent("intent.action.inner.SIGN_OUT"));
                }
            }
        } else if ("intent.action.SILENT_LOGOUT".equals(action)) {
            // When the intent carries error_code, the stored link is left untouched.
            if (intent.hasExtra("error_code")) {
                int code = intent.getIntExtra("error_code", -1);
                String message = intent.getStringExtra("error_message");
            } else {
                // Clear the linked account info
                SwitchableDelegate.getInstance(context).storeString("linked_id", "");
                SwitchableDelegate.getInstance(context).storeString("linked_pkg", "");
                // Once the stored link is blanked, an AbstractPalmSdk is told the id changed;
                // other PalmSdkBase types get no call.
                PalmSdkBase sdk3 = PalmSdkBase.getInstance(context);
                if (sdk3 instanceof AbstractPalmSdk) {
                    ((AbstractPalmSdk) sdk3).notifyIdChanged();
                }
            }
        }
    }
}
