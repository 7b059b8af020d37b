/*
 * Client-side binder proxy that packs a tracking event into a parcel and sends it to the remote
 * object. The call is synchronous and recycles both parcels afterwards.
 */
package app.athena.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.transsion.athena.data.TrackData;

import app.core.TransactionCodes;

public final class AthenaTrackProxy implements AthenaTrackInterface {

    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void track(String eventName, TrackData data, long timestamp) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token must match what the receiving side checks before it reads the rest.
            _data.writeInterfaceToken("com.transsion.athena.IAthenaTrackInterface");
            _data.writeString(eventName);
            // The 1 marks a present parcelable, so data must be non-null here.
            _data.writeInt(1);
            data.writeToParcel(_data, 0);
            _data.writeLong(timestamp);
            if (!remote.transact(1, _data, _reply, 0)) {
                int code = TransactionCodes.DEFAULT;
            }
            // Rethrows any exception the remote side wrote into the reply.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
