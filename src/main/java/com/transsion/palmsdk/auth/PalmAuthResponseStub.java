/*
 * Receiving side of PalmAuthResponse: subclasses implement onCancel and onResult, and onTransact
 * decodes incoming Binder calls into them. The constructor registers this object under the
 * interface descriptor. As a result, asInterface given a Binder from the same process returns the
 * object itself instead of wrapping it in a PalmAuthResponseProxy.
 */
package com.transsion.palmsdk.auth;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PalmAuthResponseStub extends Binder implements PalmAuthResponse {

    public static final int resultCode = 0;

    public PalmAuthResponseStub() {
        attachInterface(this, "com.transsion.palmsdk.auth.IPalmAuthResponse");
    }

    /**
     * Cast an IBinder object into an IPalmAuthResponse interface, generating
     * a proxy if needed.
     */
    public static PalmAuthResponse asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iface = obj.queryLocalInterface("com.transsion.palmsdk.auth.IPalmAuthResponse");
        if (iface == null) {
            PalmAuthResponseProxy proxy = new PalmAuthResponseProxy();
            proxy.remote = obj;
            return proxy;
        }
        // A local interface of another type is wrapped in a proxy, just like a remote Binder for
        // which queryLocalInterface returned null.
        if (iface instanceof PalmAuthResponse) {
            return (PalmAuthResponse) iface;
        }
        PalmAuthResponseProxy proxy = new PalmAuthResponseProxy();
        proxy.remote = obj;
        return proxy;
    }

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
            // INTERFACE_TRANSACTION is the platform's descriptor query. Replying with the same
            // string the proxies write lets callers check which interface they reached.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.transsion.palmsdk.auth.IPalmAuthResponse");
                return true;
            }
            case 1: {
                // enforceInterface throws SecurityException when the caller wrote a different
                // descriptor, so a mismatched transaction never reaches onCancel.
                data.enforceInterface("com.transsion.palmsdk.auth.IPalmAuthResponse");
                onCancel();
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.transsion.palmsdk.auth.IPalmAuthResponse");
                // A 0 marker yields a null Bundle, so onResult implementations must accept null.
                Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onResult(result);
                reply.writeNoException();
                return true;
            }
        }
    }
}
