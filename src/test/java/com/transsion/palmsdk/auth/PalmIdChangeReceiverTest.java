package com.transsion.palmsdk.auth;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.transsion.palmsdk.PalmAuthParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account3.SwitchableDelegate;
import hyperion.hap.IStoreManager;

/** A silent log-out (sent locally by the SDK) forgets the account and app the SDK was linked to. */
@RunWith(RobolectricTestRunner.class)
public class PalmIdChangeReceiverTest {

    @Test
    public void silentLogoutForgetsTheLinkedAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SwitchableDelegate.getInstance(context).storeString("linked_id", String.valueOf("x-1".hashCode()));
        SwitchableDelegate.getInstance(context).storeString("linked_pkg", "com.example.palm");

        new PalmIdChangeReceiver(param()).onReceive(context, new Intent("intent.action.SILENT_LOGOUT"));

        IStoreManager store = (IStoreManager) SwitchableDelegate.getInstance(context).store;
        assertEquals("", store.loadString("linked_id"));
        assertEquals("", store.loadString("linked_pkg"));
    }

    /** The auth parameters the SDK registers the receiver with. */
    private static PalmAuthParam param() throws Exception {
        Parcel p = Parcel.obtain();
        p.writeString("app-1");
        p.writeString("id.info.basic");
        p.writeString("https://account.example/client/callback");
        p.writeString("s");
        p.writeInt(0);
        p.writeInt(1);
        p.writeString("com.example.caller");
        p.writeString("AB");
        p.writeString(new JSONObject().put("showPrevLogin", false).toString());
        p.setDataPosition(0);
        PalmAuthParam param = PalmAuthParam.CREATOR.createFromParcel(p);
        p.recycle();
        return param;
    }
}
