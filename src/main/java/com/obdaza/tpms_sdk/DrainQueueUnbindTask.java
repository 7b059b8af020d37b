package com.obdaza.tpms_sdk;

import android.content.Context;
import android.content.ServiceConnection;

import connection.ServiceConnectionImpl;
import connection.ServiceConnectionState;

public class DrainQueueUnbindTask implements Runnable {

   public final ServiceConnectionImpl connection;

   public DrainQueueUnbindTask(ServiceConnectionImpl connection) {
      this.connection = connection;
   }

   /**
    * Runs queued tasks in order, then drops the service and unbinds.
    */
   public void run() {
      // A task queued while draining runs too; a task that throws stops the loop, but the service is still unbound.
      try {
         while(this.connection.state.pendingTasks.size() > 0) {
            Runnable task = (Runnable)this.connection.state.pendingTasks.get(0);
            this.connection.state.pendingTasks.remove(task);
            task.run();
         }
      } finally {
         ServiceConnectionState state = this.connection.state;
         // Cleared first, so remote tasks run later find no service.
         state.service = null;
         Context context = state.context;
         ServiceConnection serviceConnection = state.connection;
         context.unbindService(serviceConnection);
      }
   }
}
