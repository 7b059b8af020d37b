/*
 * Runnable that calls unregisterCallback on the bound remote service with this app's package name,
 * an int code and a ResultListener built around this task.
 */
package com.obdaza.tpms_sdk;

import app.tpms.RemoteBinder;
import app.tpms.TpmsProxy;

import connection.CallbackHolder;
import connection.ResultListener;
import connection.ServiceConnectionState;

public class RemoteQueryPackageTask implements Runnable {

   public CallbackHolder target;
   public final ServiceConnectionState manager;
   public final int code;

   public RemoteQueryPackageTask(ServiceConnectionState stateMachine, int code, CallbackHolder back) {
      this.manager = stateMachine;
      this.code = code;
      this.target = back;
   }

   public void run() {
      try {
         TpmsProxy binder = this.manager.service;
         // The package name comes from the shared state's context, so that context must be set; a
         // null context throws inside the try and is only printed.
         String packageName = this.manager.context.getPackageName();
         // This listener is created with the value 1, unlike the 0 used by
         // RemoteInvokeWithResultTask.
         int i = this.code;         ResultListener listener = new ResultListener(this, 1);
         ((RemoteBinder) binder).unregisterCallback(packageName, i, listener);

      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
