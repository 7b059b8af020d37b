package com.transsion.sdk.quicktools;

import android.os.RemoteException;

/**
 * Stand-in for the system quick-tools (lock-screen panel) SDK, which the registry doesn't serve:
 * the panel's side of the link, through which an app updates the views it handed over.
 */
public interface IQTService {
    void setViewVisibility(int viewId, int visibility) throws RemoteException;

    void setTextViewText(int viewId, CharSequence text) throws RemoteException;
}
