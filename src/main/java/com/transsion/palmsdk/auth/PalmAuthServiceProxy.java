/*
 * Client-side proxy for PalmAuthServiceApi that turns each call into a synchronous Binder
 * transaction on remote: code 1 for startAuth, code 2 for queryAuth. Each call writes the
 * descriptor, a null marker plus the Bundle, then the response Binder. This is the same order
 * PalmAuthServiceStub.onTransact reads them back in.
 */
package com.transsion.palmsdk.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PalmAuthServiceProxy implements PalmAuthServiceApi {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void startAuth(Bundle credentials, PalmAuthResponse response) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.transsion.palmsdk.auth.IPalmAuthService");
            // credentials may be null, and the 0 marker tells the stub to pass null. queryAuth
            // always writes 1, so it needs a non-null request.
            if (credentials != null) {
                data.writeInt(1);
                credentials.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // A non-null response must be a PalmAuthResponseStub, otherwise the cast throws
            // ClassCastException. Sending the stub as a Binder lets the service call it back.
            data.writeStrongBinder(response != null ? ((PalmAuthResponseStub) response) : null);
            if (!remote.transact(1, data, reply, 0)) {
                int defaultCode = PalmAuthServiceStub.resultCode;
            }
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void queryAuth(Bundle request, PalmAuthResponse response) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.transsion.palmsdk.auth.IPalmAuthService");
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(response != null ? ((PalmAuthResponseStub) response) : null);
            if (!remote.transact(2, data, reply, 0)) {
                int defaultCode = PalmAuthServiceStub.resultCode;
            }
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
