package com.transsion.palmsdk;

import android.content.Context;

/**
 * The SDK as this app runs it. It is the full SDK (signs in with its own screens) when the
 * account library's sign-in screen is part of the app.
 */
public class PalmSdkImpl extends AbstractPalmSdk {
    public PalmSdkImpl(Context context, PalmAuthParam authParams) {
        super(context, authParams);
    }

    @Override
    public boolean checkFullSdk(boolean mainProcess) {
        try {
            Class.forName("com.transsion.xuanniao.account.login.view.LoginActivity");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
