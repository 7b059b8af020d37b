/*
 * Binder interface of the auth service: startAuth and queryAuth each take a request Bundle and a
 * PalmAuthResponse that receives the outcome.
 */
package com.transsion.palmsdk.auth;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface PalmAuthServiceApi extends IInterface {

    void startAuth(Bundle credentials, PalmAuthResponse response) throws RemoteException;

    void queryAuth(Bundle request, PalmAuthResponse response) throws RemoteException;

}
