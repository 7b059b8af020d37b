package com.transsion.palmsdk;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.transsion.palmsdk.auth.AuthRequestManager;
import com.transsion.palmsdk.auth.AuthServiceConnection;
import com.transsion.palmsdk.data.PalmAuthRequest;

import auth.TokenStore;
import palmutils.Logger2;

class SilentAuthTask implements Runnable {
    final PalmAuthCallback callback;
    final Bundle resultBundle;
    final AbstractPalmSdk owner;
    final boolean silent;

    public SilentAuthTask(AbstractPalmSdk palmSdk, PalmAuthCallback callback, Bundle bundle, boolean silent) {
        this.owner = palmSdk;
        this.callback = callback;
        this.resultBundle = bundle;
        this.silent = silent;
    }

    @Override
    public final void run() {
        final Bundle bundle = new Bundle();
        PalmAuthRequest request = new PalmAuthRequest(owner.authParam, owner.fullSdk, new SilentAuthCallback(this, bundle));

        // Any token cached under the configured TUDC preferences name is cleared before a new one
        // is requested.
        if (owner.authParam.hasTudcSpName()) {
            TokenStore.getInstance(owner.authParam.getTudcSpName()).clearToken(owner.context);
        }
        Intent intent = null;
        if (silent) {
            // Silent mode needs a palm id app that declares a recent enough sdk version
            boolean supported;
            try {
                // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
                // A missing package or a version part that is not a number throws, and the catch
                // treats that as unsupported.
                BaseBundle metaData = owner.context.getPackageManager().getApplicationInfo("tech.belraria.id", 128).metaData;
                supported = metaData != null && compareVersion(metaData.getString("palm_sdk_version", ""), "1.0.2.05") >= 0;
            } catch (Exception e) {
                supported = false;
            }
            if (!supported) {
                callback.onFailure(40102, "not support silent mode");
                return;
            }
            boolean logged = false;
            Cursor cursor = null;
            try {
                Intent palmIntent = Logger2.findPalmIntent(owner.context, true);
                if (palmIntent != null) {
                    String pkg = palmIntent.getPackage();
                    if ("tech.belraria.id".equals(pkg)) {
                        cursor = owner.context.getContentResolver().query(Uri.parse("content://com.palm.id.account.AccountProvider/logged"), null, null, null, null);
                    } else if ("com.velsatec.mi".equals(pkg)) {
                        cursor = owner.context.getContentResolver().query(Uri.parse("content://com.palm.id.old.account.AccountProvider/logged"), null, null, null, null);
                    }
                    if (cursor != null) {
                        // Only the row count matters: any row means logged in. An unknown package,
                        // a null cursor or a query error leaves logged false.
                        logged = cursor.getCount() > 0;
                    }
                }
            } catch (Exception e) {
                Logger2.log.error(Log.getStackTraceString(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (!logged) {
                callback.onFailure(40105, "palm id not login");
                return;
            }
            try {
                // A user_log_out flag in AccountPrefs blocks silent login. A read error is ignored
                // and auth goes on.
                if (owner.context.getSharedPreferences("AccountPrefs", 0).getBoolean("user_log_out", false)) {
                    callback.onFailure(30000, "user logout before");
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        // When isIgnorePalmApp is set, intent stays null and the fallback below runs directly.
        if (!owner.authParam.isIgnorePalmApp()) {
            intent = Logger2.findPalmIntent(owner.context, false);
        }
        Logger2.log.info("palm id intent = " + intent);
        if (intent != null) {
            // Only a token copy of the auth params is sent to the service. A non-full SDK also
            // disables previous login on that copy.
            PalmAuthParam copyAuthParam = owner.authParam.copyForToken();
            if (!owner.fullSdk) {
                copyAuthParam.disablePrevLogin();
            }
            Bundle args = new Bundle();
            args.putParcelable("auth_param", copyAuthParam);
            args.putBoolean("host_mode", intent.getBooleanExtra("host_mode", false));
            if (silent) {
                args.putBoolean("silent_mode", silent);
            }
            AuthResultListener listener = new AuthResultListener(this, bundle, request);
            // Binding is tried at most twice, each time with a new connection. The first success
            // returns and leaves the result to the listener.
            for (int i = 0; i < 2; i++) {
                AuthServiceConnection connection = new AuthServiceConnection(owner.context, intent, args, listener, owner.isMainProcess);
                if (connection.bindService()) {
                    //Binding succeeded, nothing else to do
                    return;
                }
            }
        }
        // Fall back when no palm id service could be bound
        if (owner.fullSdk) {
            // The main process runs the request through AuthRequestManager, so the result arrives
            // in SilentAuthCallback; other processes use launchAccountAuth with the original
            // callback. Without a full SDK nothing is called here.
            if (owner.isMainProcess) {
                AuthRequestManager.getInstance(owner.context).startAuth(request);
            } else {
                AbstractPalmSdk.launchAccountAuth(owner, callback);
            }
        }
    }

    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? Long.parseLong(pa[i].trim()) : 0;
            long y = i < pb.length ? Long.parseLong(pb[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

}
