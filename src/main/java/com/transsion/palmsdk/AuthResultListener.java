/*
 * Handles the outcome of an auth service request started by SilentAuthTask. On success it packs
 * the user profile into a JSON string. It then stores that string and the tokens, through the
 * shared account bridge in the main process or by inserting them into the account content provider
 * in other processes. Finally it forwards the result to the task's callback and tells the owner
 * the identity changed. Failures with code 49999 go back into the full auth flow instead of being
 * reported; other failures and cancels pass straight through.
 */
package com.transsion.palmsdk;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.transsion.palmsdk.account.PalmAccProvider;
import com.transsion.palmsdk.auth.AuthRequestManager;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.palmsdk.data.PalmAuthResult;

import org.json.JSONObject;

import palmaccount.AccountBridge;
import account3.SdkHolder;
import palmstate.AccountState;
import palmutils.Logger2;

/**
 * bundle is the same Bundle that SilentAuthTask hands to its SilentAuthCallback, so the user_info
 * written here gets merged into that callback's result.
 */
public final class AuthResultListener implements PalmAuthCallback {
    public final SilentAuthTask task;
    public final Bundle bundle;
    public final PalmAuthRequest request;

    public AuthResultListener(SilentAuthTask task, Bundle bundle, PalmAuthRequest request) {
        this.task = task;
        this.bundle = bundle;
        this.request = request;
    }

    @Override
    public final void onSuccess(PalmAuthResult result) {
        String userInfo = null;
        // The JSON is built only when a nickname or user name exists. avatarUrl and openId may
        // still be null, and org.json's put with a null value removes the key, so those fields are
        // simply left out.
        if (result.getNickName() != null || result.getUserName() != null) {
            try {
                userInfo = new JSONObject()
                        .put("nickName", result.getNickName())
                        .put("userName", result.getUserName())
                        .put("avatarUrl", result.getAvatarUrl())
                        .put("openId", result.getOpenid()).toString();
                bundle.putString("user_info", userInfo);

            } catch (Exception e) {
                Logger2.log.error(Log.getStackTraceString(e));
            }
        }
        // In the main process the bridge held in SdkHolder.state is used directly. A null userInfo
        // (no names, or a JSON error) skips only the first bridge call; the tokens are still
        // saved.
        if (task.owner.isMainProcess) {
            AccountState state = SdkHolder.state;
            if (userInfo != null) {
                AccountBridge bridge = (AccountBridge) state.bridge;
                if (bridge != null) {
                    bridge.logout(task.owner.context, userInfo);
                }
            }
            String accessToken = result.getAccessToken();
            String refreshToken = result.getRefreshToken();
            AccountBridge bridge = (AccountBridge) state.bridge;
            if (bridge != null) {
                bridge.saveCredentials(task.owner.context, accessToken, refreshToken);
            }
        } else {
            // Other processes pass the data through the account provider. The account column is
            // left out when userInfo is null, while both tokens are always put. Insert errors are
            // logged and do not stop the callback below.
            try {
                //store to account provider
                ContentValues values = new ContentValues(3);
                if (userInfo != null) {
                    values.put("account", userInfo);
                }
                values.put("aToken", result.getAccessToken());
                values.put("rToken", result.getRefreshToken());
                task.owner.context.getContentResolver().insert(Uri.parse("content://" + PalmAccProvider.getAuthority(task.owner.context) + "/token"), values);
            } catch (Exception e) {
                Logger2.log.error(Log.getStackTraceString(e));
            }
        }
        // Reached after either storage branch, so the caller is told of success only after storage
        // has been attempted; notifyIdChanged follows the callback.
        task.callback.onSuccess(result);
        task.owner.notifyIdChanged();
    }

    @Override
    public final void onFailure(int code, String msg) {
        // Code 49999 is never passed to the caller. With a full SDK it restarts auth with the same
        // request in the main process, or goes through launchAccountAuth elsewhere. Without a full
        // SDK the callback hears nothing for this code.
        if (code == 49999) {
            if (task.owner.fullSdk) {
                if (task.owner.isMainProcess) {
                    AuthRequestManager.getInstance(task.owner.context).startAuth(request);
                } else {
                    AbstractPalmSdk.launchAccountAuth(task.owner, task.callback);
                }
            }
        } else {
            task.callback.onFailure(code, msg);
        }
    }

    @Override
    public final void onCancel() {
        task.callback.onCancel();
    }
}
