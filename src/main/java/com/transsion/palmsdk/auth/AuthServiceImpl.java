package com.transsion.palmsdk.auth;

import android.os.Bundle;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.data.PalmAuthRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The auth service's binder. A caller's bundle carries its auth parameters ("auth_param") and the
 * host and silent flags; each call becomes a request that the service answers off the binder thread.
 */
public class AuthServiceImpl extends PalmAuthServiceStub {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final PalmAuthService service;

    public AuthServiceImpl(PalmAuthService service) {
        this.service = service;
    }

    private static PalmAuthRequest toRequest(Bundle args, PalmAuthResponse response) {
        PalmAuthParam param = null;
        boolean host = false;
        boolean silent = false;
        if (args != null) {
            args.setClassLoader(PalmAuthParam.class.getClassLoader());
            param = args.getParcelable("auth_param");
            host = args.getBoolean("host_mode", false);
            silent = args.getBoolean("silent_mode", false);
        }
        PalmAuthRequest request = new PalmAuthRequest(param, true, response);
        request.setHostMode(host);
        if (silent) {
            request.enableSilentMode();
        }
        return request;
    }

    /** Starts authorisation for the caller. */
    @Override
    public void startAuth(Bundle credentials, PalmAuthResponse response) {
        EXECUTOR.execute(service.new AuthRequestRunnable(toRequest(credentials, response), this));
    }

    /** Answers the signed-in user's profile, or status -102 when no one is signed in. */
    @Override
    public void queryAuth(Bundle request, PalmAuthResponse response) {
        EXECUTOR.execute(service.new UserInfoRunnable(toRequest(request, response), this));
    }
}
