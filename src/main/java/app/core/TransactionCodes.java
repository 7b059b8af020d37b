package app.core;

import android.os.IBinder;

/** Binder transaction codes of the app's hand-written IPC proxies. */
public final class TransactionCodes {
    /** The code of an interface's first (and here only) call. */
    public static final int DEFAULT = IBinder.FIRST_CALL_TRANSACTION;

    private TransactionCodes() {
    }
}
