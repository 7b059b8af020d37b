/*
 * Holds a ServiceCallback and, when run, only dereferences it, so a null callback shows up as a
 * NullPointerException at run time rather than at construction.
 */
package app.service.tasks;

import connection.ServiceCallback;
import connection.ServiceConnectionState;

public class ServiceCallbackRunnable implements Runnable {
    public final ServiceCallback callback;
    public ServiceCallbackRunnable(ServiceConnectionState serviceConnectionState, ServiceCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        // only checks that a callback was given
        this.callback.getClass();
    }

}
