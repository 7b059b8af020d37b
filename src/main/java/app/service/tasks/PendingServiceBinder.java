/*
 * Queues a task on a service connection and starts binding when no binder is present yet. When a
 * binder is already set, the task only waits in pendingTasks for other code to drain it. Binding
 * uses BIND_AUTO_CREATE, so the service is created if it isn't running.
 */
package app.service.tasks;

import android.content.Context;
import android.content.Intent;

import binding.ServiceConnectionImpl;
import binding.ServiceConnectionState;

public class PendingServiceBinder implements Runnable {
    public final ServiceConnectionState connection;
    public final Runnable task;

    public PendingServiceBinder(ServiceConnectionState connection, Runnable task) {
        this.connection = connection;
        this.task = task;
    }

    @Override
    public void run() {
        // The task is queued before the binder check, so it lands in the same queue whether
        // binding starts, fails or already exists.
        connection.pendingTasks.add(task);
        // A non-null binder means a connection is in place, so no second bindService call is made.
        if (connection.binder == null) {
            Intent intent = connection.intent;
            ServiceConnectionImpl serviceConnectionImpl = connection.serviceConnection;
            boolean bound = connection.context.bindService(intent, serviceConnectionImpl, Context.BIND_AUTO_CREATE);
            // If bindService refuses, every queued task runs here with no binder, oldest first,
            // and is removed before it runs.
            if (!bound) {
                while (connection.pendingTasks.size() > 0) {
                    Runnable runnable = connection.pendingTasks.get(0);
                    connection.pendingTasks.remove(runnable);
                    runnable.run();
                }
            }
        }
    }
}
