package app.tpms;

import android.os.IInterface;
import android.os.RemoteException;

import app.callback.ResultListener;

/**
 * The calls that the remote TPMS service answers; TpmsProxy makes them over its binder.
 */
public interface RemoteBinder extends IInterface {
    int queryDetail(String first, String second, String third) throws RemoteException;

    int queryState(String first, String second) throws RemoteException;

    int queryStatus(int value, String first, String second);

    int queryValue(String first, String second);

    void registerCallback(int value, String first, String second, ResultListener resultListener);

    void unregisterCallback(String first, int value, ResultListener resultListener);
}
