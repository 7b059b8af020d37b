/*
 * Forwards the three stored strings, in order, to queryDetail on the connection's service cast to
 * TpmsProxy, and catches every exception raised by the cast or the call, so none of them escapes
 * run().
 */
package app.service.tasks;

import android.os.RemoteException;

import app.tpms.TpmsProxy;

import connection.ServiceCallback;
import connection.ServiceConnectionState;

public class RemoteStringCallTask implements Runnable {
    public final String firstValue;
    public final ServiceConnectionState connection;
    public final ServiceCallback callback;
    public final String secondValue;
    public final String thirdValue;
    public RemoteStringCallTask(ServiceConnectionState serviceConnectionState, String firstValue,String secondValue,String thirdValue, ServiceCallback callback) {
        this.connection = serviceConnectionState;
        this.firstValue = firstValue;
        this.callback = callback;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void run() {
        try {
            ((TpmsProxy) connection.service).queryDetail(firstValue, secondValue, thirdValue);
        } catch (RemoteException ex) {
            ex.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }
        // only checks that a callback was given
        callback.getClass();
    }
}
