package com.transsion.palmsdk.auth;

import android.content.Context;

import com.transsion.palmsdk.PalmSdkMarker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import account3.SdkHolder;
import auth.TokenStore;

/**
 * Keeps the signed-in account's token fresh, one request at a time on its own thread. A token
 * left by the older sign-in (the tudc token store) is handed to the account once and then cleared;
 * otherwise the account is asked to authorize again when a caller waits for it, when forced, or
 * when someone is signed in.
 */
public class AuthRefresher {

    private static volatile AuthRefresher instance;

    public final Context appContext;

    final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AuthRefresher(Context context) {
        appContext = context.getApplicationContext();
    }

    public static AuthRefresher getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthRefresher.class) {
                if (instance == null) {
                    instance = new AuthRefresher(context);
                }
            }
        }
        return instance;
    }

    public void refreshIfNeed(PalmSdkMarker callback, boolean force) {
        TokenStore oldTokens = TokenStore.getInstance("");
        if (oldTokens.loadToken(appContext)) {
            executor.execute(new TokenCheckRunnable(this, oldTokens));
        } else if (force || callback != null || SdkHolder.state.isShowable(appContext)) {
            executor.execute(new AuthCallbackRunnable(this, callback));
        }
    }
}
