/*
 * Calls queryState on the connection's service, cast to TpmsProxy, with this app's package name
 * and the stored value, and catches any exception from that call or the cast. It then dereferences
 * the callback, so a null callback throws NullPointerException only after the remote call has been
 * made.
 */
package app.service.tasks;

import android.os.RemoteException;

import app.tpms.TpmsProxy;

import connection.ServiceCallback;
import connection.ServiceConnectionState;

public class RemotePackageCallTask implements Runnable {
    public final String value;
    public final ServiceConnectionState connection;
    public final ServiceCallback callback;
    public RemotePackageCallTask(ServiceConnectionState serviceConnectionState, String value, ServiceCallback callback) {
        this.connection = serviceConnectionState;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ((TpmsProxy) connection.service).queryState(connection.context.getPackageName(), value);
        } catch (RemoteException ex) {
            ex.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }
        // only checks that a callback was given
        callback.getClass();
    }
}
