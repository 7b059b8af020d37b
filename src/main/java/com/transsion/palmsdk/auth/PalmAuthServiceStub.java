/*
 * Service-side dispatcher for PalmAuthServiceApi: subclasses implement startAuth and queryAuth.
 * onTransact checks the descriptor and unpacks transaction 1 or 2 into those calls. The response
 * Binder is turned into a PalmAuthResponse by PalmAuthResponseStub.asInterface. A caller in the
 * same process therefore gets its own object back, and a remote caller gets a proxy.
 */
package com.transsion.palmsdk.auth;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PalmAuthServiceStub extends Binder implements PalmAuthServiceApi {

    public static final int resultCode = 0;

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.transsion.palmsdk.auth.IPalmAuthService");
                return true;
            }
            case 2: {
                data.enforceInterface("com.transsion.palmsdk.auth.IPalmAuthService");
                // A 0 marker yields a null request and a null Binder yields a null response, so
                // implementations must handle both.
                Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                PalmAuthResponse response = PalmAuthResponseStub.asInterface(data.readStrongBinder());
                queryAuth(request, response);
                reply.writeNoException();
                return true;
            }
            case 1: {
                data.enforceInterface("com.transsion.palmsdk.auth.IPalmAuthService");
                Bundle credentials = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                PalmAuthResponse response = PalmAuthResponseStub.asInterface(data.readStrongBinder());
                startAuth(credentials, response);
                reply.writeNoException();
                return true;
            }
        }
    }

}
