package com.transsion.palmsdk.auth;

import android.content.Context;
import android.content.Intent;

import com.transsion.palmsdk.data.PalmAuthRequest;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the auth requests that are under way, by their id, and starts the screen that answers
 * one: the previous-login screen when the request asks for it, else the authorisation screen
 * (which sends a signed-out user to the login screen first). Each screen finds its request by the
 * id in the "auth_request" extra; a request leaves the table when it delivers its result.
 */
public class AuthRequestManager {
    static final String PREV_SCREEN = "com.transsion.xuanniao.account.auth.view.PalmPrevActivity";
    static final String AUTH_SCREEN = "com.transsion.xuanniao.account.auth.view.PalmAuthActivity";

    private static volatile AuthRequestManager instance;

    public final Context context;
    public final ConcurrentHashMap<String, PalmAuthRequest> requests = new ConcurrentHashMap<>();

    private AuthRequestManager(Context context) {
        this.context = context;
    }

    public static AuthRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthRequestManager.class) {
                if (instance == null) {
                    instance = new AuthRequestManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Registers the request so that it can be found by its id until it ends. */
    public void beginRequest(PalmAuthRequest request) {
        request.setAuthManager(this);
        requests.put(request.getAuthRequestId(), request);
    }

    /** The request under way with this id, or null. */
    public PalmAuthRequest getRequest(String id) {
        return id == null ? null : requests.get(id);
    }

    /** Registers the request and opens the screen that answers it. */
    public void startAuth(PalmAuthRequest request) {
        beginRequest(request);
        Intent intent = new Intent();
        intent.setClassName(context, request.shouldShowUi() ? PREV_SCREEN : AUTH_SCREEN);
        intent.putExtra("auth_request", request.getAuthRequestId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
