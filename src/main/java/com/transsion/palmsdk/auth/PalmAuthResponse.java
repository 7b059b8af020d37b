/*
 * Binder callback interface through which an auth call reports either a cancel or a Bundle result.
 */
package com.transsion.palmsdk.auth;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface PalmAuthResponse extends IInterface {

    void onCancel() throws RemoteException;

    void onResult(Bundle result) throws RemoteException;

}
