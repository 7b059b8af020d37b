/*
 * Client-side Binder proxy that turns method calls into transactions on remote. Each call obtains
 * data and reply Parcels, writes the interface token and its arguments in a fixed order, and runs
 * a synchronous transact with its own code. It then rethrows any remote exception through
 * readException, reads an int result where there is one, and recycles both Parcels in finally. Any
 * Throwable, including RemoteException, leaves unchanged through sneakyThrow, and remote must be
 * assigned before any call.
 */
package app.tpms;

import android.os.IBinder;
import android.os.Parcel;

import app.callback.ResultListener;

public final class TpmsProxy
implements RemoteBinder {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Transaction 8 with three strings, returning an int; the remote side must read them in the
     * order they are written here.
     */
    public final int queryDetail(String first, String second, String third) throws android.os.RemoteException {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.obdaza.external.ITpmsProxy");
                data.writeString(first);
                data.writeString(second);
                data.writeString(third);
                // Flags 0 make the call block until the remote side has replied.
                if (!this.remote.transact(8, data, reply, 0)) {
                    int defaultImplId = Stub.defaultImplId;
                }
                // readException must come before readInt because the reply starts with the
                // exception header the remote side writes.
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Transaction 1 with two strings, returning an int.
     */
    public final int queryState(String first, String second) throws android.os.RemoteException {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.obdaza.external.ITpmsProxy");
                data.writeString(first);
                data.writeString(second);
                if (!this.remote.transact(1, data, reply, 0)) {
                    int defaultImplId = Stub.defaultImplId;
                }
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Transaction 5: the int is written before both strings.
     */
    public final int queryStatus(int value, String first, String second) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.obdaza.external.ITpmsProxy");
                data.writeInt(value);
                data.writeString(first);
                data.writeString(second);
                if (!this.remote.transact(5, data, reply, 0)) {
                    int defaultImplId = Stub.defaultImplId;
                }
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Transaction 2 with two strings; same layout as queryState but a different code.
     */
    public final int queryValue(String first, String second) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.obdaza.external.ITpmsProxy");
                data.writeString(first);
                data.writeString(second);
                if (!this.remote.transact(2, data, reply, 0)) {
                    int defaultImplId = Stub.defaultImplId;
                }
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Transaction 6 passes resultListener as a strong binder so the remote side can call back into
     * this process; no result is read.
     */
    public final void registerCallback(int value, String first, String second, ResultListener resultListener) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.obdaza.external.ITpmsProxy");
                data.writeInt(value);
                data.writeString(first);
                data.writeString(second);
                data.writeStrongBinder(resultListener);
                if (!this.remote.transact(6, data, reply, 0)) {
                    int defaultImplId = Stub.defaultImplId;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Transaction 7 writes the string before the int, the reverse of registerCallback, followed by
     * the same binder; this order must match the remote side's reads.
     */
    public final void unregisterCallback(String first, int value, ResultListener resultListener) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.obdaza.external.ITpmsProxy");
                data.writeString(first);
                data.writeInt(value);
                data.writeStrongBinder(resultListener);
                if (!this.remote.transact(7, data, reply, 0)) {
                    int defaultImplId = Stub.defaultImplId;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable is thrown as is; callers put
        // throw before the call only to satisfy the compiler, since this method never returns.
        throw (T) thrown;
    }
}
