/*
 * Runnable that sends this app's package name and a key to the bound remote service through
 * queryValue, then null-checks the callback.
 */
package com.obdaza.tpms_sdk;

import app.tpms.RemoteBinder;
import app.tpms.TpmsProxy;

import connection.ServiceCallback;
import connection.ServiceConnectionState;

public class RemoteUnregisterPackageTask implements Runnable {

   public final ServiceConnectionState manager;

   public final String key;
   public final ServiceCallback callback;

   public RemoteUnregisterPackageTask(ServiceConnectionState stateMachine, String key, ServiceCallback callback) {
      this.manager = stateMachine;
      this.key = key;
      this.callback = callback;
   }

   public void run() {
      try {
         TpmsProxy binder = this.manager.service;

         // A null context or null service throws inside the try, so the remote call is skipped but
         // the task carries on.
         String packageName = this.manager.context.getPackageName();
         String k = this.key;
         ((RemoteBinder) binder).queryValue(packageName, k);

      } catch (Exception e) {
         // The failure is swallowed: only its message is read, and the callback check below still
         // runs.
         e.getMessage();
      }
      this.callback.getClass();
   }
}
