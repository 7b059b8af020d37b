/*
 * Reads the advertising ID and the limit-tracking flag from a bound advertising-ID service by
 * building Binder transactions by hand on a raw IBinder. Each query writes the interface token
 * into a data Parcel and calls transact with a fixed code: 1 returns the ID string, and 2 returns
 * the flag as an int. It then rethrows any exception the service wrote into the reply, reads one
 * value, and recycles both parcels in a finally block. The ...ByMode and ...ForSlot variants pick
 * a branch by mode, but every branch sends the same transaction as the plain method. Failures,
 * including checked ones, leave through rethrow without being declared.
 */
package account;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class AdIdServiceProxy implements IInterface {
    /**
     * Binder that every query transacts on. The int-only constructor leaves it null, so any query
     * on such an instance fails until this field is assigned.
     */
    public IBinder remote;
    /**
     * Only chooses a switch branch. The binder constructor fixes it at 1, which sends the ByMode
     * and ForSlot variants down their inline transaction branch.
     */
    public final int mode;

    public AdIdServiceProxy(int mode) {
        this.mode = mode;
    }

    public AdIdServiceProxy(IBinder iBinder) {
        mode = 1;
        remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        // Every case returns the same field, so mode has no effect on the result.
        switch (mode) {
            case 0:
            case 1:
            default:
                return remote;
            case 2:
                return remote;
            case 3:
                return remote;
            case 4:
                return remote;
        }
    }

    public String getAdvertisingId() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The receiving side checks this descriptor before it handles the call, so the
                // token has to be written first, ahead of any arguments.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Code 1 is the ID request. Flags 0 makes the call synchronous, so it blocks until
                // the service writes its reply.
                remote.transact(1, data, reply, 0);
                // If the service reported a failure, this rethrows it here, so the string is read
                // only from a successful reply.
                reply.readException();
                return reply.readString();
            } finally {
                // Recycling in finally returns both parcels to the pool even when transact or
                // readException throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable e) {
            // rethrow never returns, and the throw keyword only satisfies the compiler that this
            // path ends.
            throw rethrow(e);
        }
    }

    public boolean isTrackingLimited() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // Starts as true, and only a reply int of exactly 0 clears it. A reply of 1 (or any
            // other non-zero value) yields true, and 0 yields false.
            boolean limited = true;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction 2 carries this single int argument after the token, and the service
                // reads it in that order.
                data.writeInt(1);
                remote.transact(2, data, reply, 0);
                reply.readException();
                if (reply.readInt() == 0) {
                    limited = false;
                }
                return limited;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String getAdvertisingIdByMode() {
        Parcel data;
        Parcel reply;
        try {
            // default shares the case 1 path, so modes 0 and 5 also use the inline transaction.
            switch (mode) {
                case 1:
                default:
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                case 2:
                    return getAdvertisingId();
                case 3:
                    return getAdvertisingId();
                case 4:
                    return getAdvertisingId();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public boolean isTrackingLimitedByMode() {
        Parcel data;
        Parcel reply;
        boolean limited = true;
        try {
            switch (mode) {
                case 1:
                default:
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        data.writeInt(1);
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                        if (reply.readInt() == 0) {
                            limited = false;
                        }
                        return limited;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                case 2:
                    return isTrackingLimited();
                case 3:
                    return isTrackingLimited();
                case 4:
                    return isTrackingLimited();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String getAdvertisingIdForSlot() {
        Parcel data;
        Parcel reply;
        try {
            // Unlike the ByMode variants, default shares case 2 here, so modes 0, 4 and 5 delegate
            // to getAdvertisingId instead.
            switch (mode) {
                case 1:
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                case 2:
                default:
                    return getAdvertisingId();
                case 3:
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public boolean isTrackingLimitedForSlot() {
        Parcel data;
        Parcel reply;
        try {
            switch (mode) {
                case 1:
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        data.writeInt(1);
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                        // Same mapping as the limited flag above: 0 gives false and any other
                        // value gives true.
                        return reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                case 2:
                default:
                    return isTrackingLimited();
                case 3:
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        data.writeInt(1);
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
