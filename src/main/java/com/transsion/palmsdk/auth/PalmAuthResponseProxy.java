/*
 * Client-side proxy that forwards PalmAuthResponse calls over Binder to the object held in remote,
 * which asInterface sets before handing the proxy out. Each call writes the interface descriptor
 * and its arguments, then sends a synchronous transaction: 1 for onCancel, 2 for onResult.
 * readException then rethrows any exception the remote side wrote into the reply.
 */
package com.transsion.palmsdk.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PalmAuthResponseProxy implements PalmAuthResponse {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void onResult(Bundle result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.transsion.palmsdk.auth.IPalmAuthResponse");
            // The leading 1 is the non-null marker the stub reads before it unpacks the Bundle, so
            // result must not be null here.
            data.writeInt(1);
            result.writeToParcel(data, 0);
            if (!remote.transact(2, data, reply, 0)) {
                int defaultCode = PalmAuthResponseStub.resultCode;
            }
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onCancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.transsion.palmsdk.auth.IPalmAuthResponse");
            if (!remote.transact(1, data, reply, 0)) {
                int defaultCode = PalmAuthResponseStub.resultCode;
            }
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
