package com.transsion.xuanniao.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.auth.AuthRequestManager;
import com.transsion.palmsdk.auth.PalmAuthResponseStub;
import com.transsion.palmsdk.data.PalmAuthRequest;

import org.json.JSONObject;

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
        Parcel p = Parcel.obtain();
        p.writeString("app-1");
        p.writeString("id.info.basic");
        p.writeString("https://account.example/client/callback");
        p.writeString("s");
        p.writeInt(0);
        p.writeInt(1);
        p.writeString(CALLER);
        p.writeString("AB");
        p.writeString(new JSONObject().put("showPrevLogin", showPrevLogin).toString());
        p.setDataPosition(0);
        PalmAuthParam param = PalmAuthParam.CREATOR.createFromParcel(p);
        p.recycle();
        return param;
    }
}
