/*
 * Binder interface for sending one tracking event with its data and timestamp.
 */
package app.athena.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.transsion.athena.data.TrackData;

public interface AthenaTrackInterface extends IInterface {
    void track(String eventName, TrackData data, long timestamp) throws RemoteException;
}
